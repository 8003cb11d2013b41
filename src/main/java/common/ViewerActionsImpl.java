/*
 * Drives the PDF viewer only through the view callbacks. start puts up the toolbar, enables its
 * buttons and registers three listeners, and stop removes them again, so start and stop come in
 * pairs. Opening the search or grid panel hides the other one. The annotation-creation panel keeps
 * the screen locked in portrait while it is shown, and the annotation repository is made only when
 * the first annotation is created.
 */
package common;

import com.prirero.android.models.navdoc.DocumentNavDoc;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.listeners.ModeChangeListeners;

/**
 * The PDF viewer's presenter: puts the toolbar up with the document's title while the viewer runs, hands the
 * loaded document to the thumbnail bar, search and grid, toggles the search, grid and annotation panels from the
 * toolbar (the annotation-creation mode's toolbar shows while that mode is on; an annotation made is kept by
 * o.AnnotationRepository), shares the document and closes an open panel on back.
 */
public final class ViewerActionsImpl implements PdfViewerContract.ViewerActions {
    private final PdfViewerContract.ViewerCallbacks view;
    private final DocumentNavDoc navDoc;

    /**
     * Hands each loaded document to the thumbnail bar, the search view and the thumbnail grid, so
     * all three work on the same document.
     */
    private final DocumentListener documentListener = new DocumentListener() {
        @Override
        public void onDocumentLoaded(PdfDocument document) {
            view.setThumbnailBarDocument(document);
            view.setModularSearchViewDocument(document);
            view.setThumbnailGridDocument(document);
        }
    };

    /** The annotation-creation mode puts its toolbar and inspector up while it is on. */
    private final ModeChangeListeners.AnnotationCreation creationListener = new ModeChangeListeners.AnnotationCreation() {
        @Override
        public void onEnterAnnotationCreationMode(AnnotationCreationSource controller) {
            view.bindAnnotationCreationController(controller);
        }

        @Override
        public void onExitAnnotationCreationMode(AnnotationCreationSource controller) {
            view.unbindAnnotationCreationController();
        }
    };

    /** The annotations made on the document are kept by its annotation repository. */
    private final com.pspdfkit.ui.PdfFragment.OnAnnotationCreatedListener annotationListener = annotation -> {
        // Highlights go to the repository's highlight path, and every other annotation goes to the
        // general one.
        if (annotation instanceof o.HighlightAnnotation) {
            annotations().highlightCreated((o.HighlightAnnotation) annotation);
        } else {
            annotations().annotationCreated(annotation);
        }
    };
    private o.AnnotationRepository annotationRepository;

    public ViewerActionsImpl(PdfViewerContract.ViewerCallbacks view, DocumentNavDoc navDoc) {
        this.view = view;
        this.navDoc = navDoc;
    }

    /**
     * Made on first use and keyed by the document's id; a missing doc or id falls back to an empty
     * id.
     */
    private o.AnnotationRepository annotations() {
        if (annotationRepository == null) {
            annotationRepository = new o.AnnotationRepository(navDoc != null && navDoc.getId() != null ? navDoc.getId() : "");
        }
        return annotationRepository;
    }

    private String title() {
        return navDoc != null && navDoc.getTitle() != null ? navDoc.getTitle() : "";
    }

    @Override
    public void start() {
        view.addToolbar();
        view.setToolbarTitle(title());
        view.enableSearch();
        view.enableGrid();
        view.enableEdit();
        view.enableTextHighlight();
        view.enableSharing();
        view.disableQnA();
        // These listeners are held in fields so that stop can hand back the same instances that
        // were registered here.
        view.registerDocumentListener(documentListener);
        view.registerAnnotationCreationModeChangeListener(creationListener);
        view.addOnAnnotationCreatedListener(annotationListener);
    }

    @Override
    public void stop() {
        view.unregisterDocumentListener(documentListener);
        view.unregisterAnnotationCreationModeChangeListener(creationListener);
        view.removeOnAnnotationCreatedListener(annotationListener);
        view.removeToolbar();
    }

    @Override
    public void pause() {
        // Drops any orientation lock while paused; resume locks portrait again only if the
        // creation panel is still visible.
        view.clearScreenOrientationMode();
    }

    @Override
    public void resume() {
        if (view.isCreationViewVisible()) {
            view.lockScreenInPortraitMode();
        }
    }

    @Override
    public boolean isBackHandled() {
        // Each back press closes one panel, checked in the order search, grid, creation; returning
        // false leaves the back press to the caller.
        if (view.isSearchViewVisible()) {
            view.hideSearchView();
            return true;
        }
        if (view.isGridViewVisible()) {
            view.hideGridView();
            return true;
        }
        if (view.isCreationViewVisible()) {
            view.hideCreationView();
            view.clearScreenOrientationMode();
            return true;
        }
        return false;
    }

    @Override
    public void searchClicked() {
        if (view.isSearchViewVisible()) {
            view.hideSearchView();
        } else {
            // The grid is hidden before search shows so the two panels don't overlap; gridClicked
            // does the same the other way round.
            view.hideGridView();
            view.showSearchView();
        }
    }

    @Override
    public void gridClicked() {
        if (view.isGridViewVisible()) {
            view.hideGridView();
        } else {
            view.hideSearchView();
            view.showGridView();
        }
    }

    @Override
    public void editClicked() {
        if (view.isCreationViewVisible()) {
            view.hideCreationView();
            view.clearScreenOrientationMode();
        } else {
            // Portrait is locked before the creation panel shows and cleared when it hides, the
            // same pairing isBackHandled and resume keep.
            view.lockScreenInPortraitMode();
            view.showCreationView();
        }
    }

    @Override
    public void shareClicked() {
        // The share view gets the same fallback title as the toolbar.
        view.showShareView(title());
    }
}
