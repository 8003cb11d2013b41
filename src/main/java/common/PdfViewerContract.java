/*
 * Declares the two sides of the PDF viewer's presenter contract. ViewerActions carries life-cycle
 * steps, back presses and toolbar clicks to the presenter, and ViewerCallbacks lists what the
 * presenter asks of the view in return. Most callbacks come in query/show/hide, enable/disable,
 * bind/unbind or register/unregister groups, so the presenter can check a panel's state and switch
 * PSPDFKit controllers and listeners on and off.
 */
package common;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.listeners.ModeChangeListeners;

/** The PDF viewer (ShowPdfFragment, the view) and its presenter (ViewerActionsImpl). */
public interface PdfViewerContract {

    /** What the presenter does on the viewer's life cycle and its toolbar's buttons. */
    interface ViewerActions {
        void start();

        void stop();

        void pause();

        void resume();

        /** Closes an open panel (search, grid, annotation creation); false when none was open. */
        boolean isBackHandled();

        void searchClicked();

        void gridClicked();

        void editClicked();

        void shareClicked();
    }

    /** What the presenter asks of the viewer. */
    interface ViewerCallbacks {
        /**
         * Each visibility query here has matching show and hide calls, so a panel can be toggled
         * by checking it first.
         */
        boolean isToolbarVisible();

        void showToolbar();

        void hideToolbar();

        boolean isThumbnailBarVisible();

        void showThumbnailBar();

        void hideThumbnailBar();

        void addToolbar();

        void removeToolbar();

        void setToolbarTitle(String title);

        /**
         * Enable/disable pairs switch toolbar features; disableQnA has no enable counterpart in
         * this interface.
         */
        void enableGrid();

        void disableGrid();

        void enableSearch();

        void disableSearch();

        void enableSharing();

        void disableSharing();

        void enableEdit();

        void disableEdit();

        void enableTextHighlight();

        void disableTextHighlight();

        void disableQnA();

        boolean isGridViewVisible();

        void showGridView();

        void hideGridView();

        boolean isSearchViewVisible();

        void showSearchView();

        void hideSearchView();

        boolean isCreationViewVisible();

        void showCreationView();

        void hideCreationView();

        void showShareView(String documentTitle);

        void showToastMessage(String message);

        /**
         * The orientation lock is undone by clearScreenOrientationMode.
         */
        void lockScreenInPortraitMode();

        void clearScreenOrientationMode();

        /**
         * Each bind takes its PSPDFKit controller source, and its unbind takes no argument.
         */
        void bindAnnotationCreationController(AnnotationCreationSource annotationCreationSource);

        void unbindAnnotationCreationController();

        void bindAnnotationEditingController(AnnotationEditingSource annotationEditingSource);

        void unbindAnnotationEditingController();

        void bindTextSelectionController(TextSelectionRequest textSelectionRequest);

        void unbindTextSelectionController();

        /**
         * The three setters hand the same PdfDocument to the thumbnail bar, the search view and
         * the thumbnail grid.
         */
        void setThumbnailBarDocument(PdfDocument document);

        void setModularSearchViewDocument(PdfDocument document);

        void setThumbnailGridDocument(PdfDocument document);

        /**
         * Every register or add call below has an unregister or remove counterpart that takes the
         * same listener type.
         */
        void registerDocumentListener(DocumentListener documentListener);

        void unregisterDocumentListener(DocumentListener documentListener);

        void registerAnnotationCreationModeChangeListener(ModeChangeListeners.AnnotationCreation listener);

        void unregisterAnnotationCreationModeChangeListener(ModeChangeListeners.AnnotationCreation listener);

        void registerAnnotationEditingModeChangeListener(ModeChangeListeners.AnnotationEditing listener);

        void unregisterAnnotationEditingModeChangeListener(ModeChangeListeners.AnnotationEditing listener);

        /**
         * This listener type is nested in PSPDFKit's PdfFragment and is named in full here.
         */
        void addOnAnnotationCreatedListener(com.pspdfkit.ui.PdfFragment.OnAnnotationCreatedListener listener);

        void removeOnAnnotationCreatedListener(com.pspdfkit.ui.PdfFragment.OnAnnotationCreatedListener listener);

        void registerTextSelectionModeChangeListener(ModeChangeListeners.TextSelection listener);

        void unregisterTextSelectionModeChangeListener(ModeChangeListeners.TextSelection listener);
    }
}
