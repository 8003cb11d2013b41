/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.internal.uf;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.listeners.ModeChangeListeners;
import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.SignaturePickerFragment;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;
import com.pspdfkit.utils.Size;
import common.AnnotationCreationSource;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import o.Action;
import o.Annotation;
import o.HighlightAnnotation;
import o.InkAnnotationModel;
import o.UriAction;

/**
 * The viewer: shows one page of the document at a time, drawn by Android's PdfRenderer, with the
 * drawables of its providers on top. The configuration comes in the argument "PSPDFKit.Configuration".
 */
public class PdfFragment extends Fragment {
    public static final String ARG_CONFIGURATION = "PSPDFKit.Configuration";

    private final List<DocumentListener> documentListeners = new CopyOnWriteArrayList<>();
    private final List<PdfDrawableProvider> drawableProviders = new CopyOnWriteArrayList<>();
    private final List<ModeChangeListeners.AnnotationCreation> creationListeners = new CopyOnWriteArrayList<>();
    /**
     * Editing and text-selection listeners are only kept in this stub, which has neither mode and
     * never calls them, while the SDK's fragment tells them when those modes start and end.
     */
    private final List<ModeChangeListeners.AnnotationEditing> editingListeners = new CopyOnWriteArrayList<>();
    private final List<ModeChangeListeners.TextSelection> selectionListeners = new CopyOnWriteArrayList<>();
    private DocumentSource source;
    private PdfDocument document;
    private PdfConfiguration configuration;
    private ImageView pageView;
    private int pageIndex;
    private boolean creationMode;
    private final CreationMode creationController = new CreationMode();
    private final List<OnAnnotationCreatedListener> annotationListeners = new CopyOnWriteArrayList<>();

    /** Told of each annotation the user makes on the document. */
    public interface OnAnnotationCreatedListener {
        void onAnnotationCreated(Annotation annotation);
    }

    /** The annotation-creation mode's controller: the tool picked in its toolbar (highlight or signature), which a tap on the page uses. */
    public static final class CreationMode implements AnnotationCreationSource {
        private boolean highlight;
        private boolean signature;

        public void selectHighlightTool() {
            highlight = true;
            signature = false;
        }

        public void selectSignatureTool() {
            signature = true;
            highlight = false;
        }
    }

    /** Where the page was tapped with the signature tool (its page, PDF points): the picked signature goes there. */
    private int signaturePage;
    private float signaturePageWidth;
    private final PointF signaturePoint = new PointF();

    public void addOnAnnotationCreatedListener(OnAnnotationCreatedListener listener) {
        annotationListeners.add(listener);
    }

    public void removeOnAnnotationCreatedListener(OnAnnotationCreatedListener listener) {
        annotationListeners.remove(listener);
    }

    /**
     * With the highlight tool picked, a tap highlights the page's line under it (a band across the page, in PDF points);
     * with the signature tool, it opens the signature picker for a signature there.
     */
    private boolean onPageTouched(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !creationMode || pageView == null
                || !creationController.highlight && !creationController.signature) {
            return false;
        }
        Size size = document != null && document.getPageCount() > 0 ? document.getPageSize(pageIndex) : new Size(pageView.getWidth(), pageView.getHeight());
        float scale = size.width / Math.max(1f, pageView.getWidth());
        float y = event.getY() * scale;
        if (creationController.signature) {
            signaturePage = pageIndex;
            signaturePageWidth = size.width;
            signaturePoint.set(event.getX() * scale, y);
            SignaturePickerFragment picker = new SignaturePickerFragment();
            picker.setOnSignaturePickedListener(this::addSignature);
            picker.show(getChildFragmentManager(), "PSPDFKit.SignaturePicker");
            return true;
        }
        List<RectF> rects = new ArrayList<>();
        rects.add(new RectF(0f, y - 6f, size.width, y + 6f));
        HighlightAnnotation highlight = new HighlightAnnotation(pageIndex, rects);
        for (OnAnnotationCreatedListener listener : annotationListeners) {
            listener.onAnnotationCreated(highlight);
        }
        return true;
    }

    /**
     * Puts a picked signature on the page as an ink annotation: its lines fitted into a box a quarter of the page wide,
     * centred where the page was tapped, in its ink colour (property 11). One with no content (nothing drawn, or one dot)
     * is not added.
     */
    private void addSignature(Signature signature) {
        RectF drawn = null;
        for (List<PointF> line : signature.lines) {
            for (PointF point : line) {
                if (drawn == null) {
                    drawn = new RectF(point.x, point.y, point.x, point.y);
                } else {
                    drawn.union(point.x, point.y);
                }
            }
        }
        float scale = drawn == null ? 1f : signaturePageWidth / 4f / Math.max(1f, Math.max(drawn.width(), drawn.height()));
        List<List<PointF>> lines = new ArrayList<>();
        for (List<PointF> line : signature.lines) {
            List<PointF> points = new ArrayList<>();
            for (PointF point : line) {
                points.add(new PointF(signaturePoint.x + (point.x - drawn.centerX()) * scale, signaturePoint.y + (point.y - drawn.centerY()) * scale));
            }
            lines.add(points);
        }
        InkAnnotationModel ink = new InkAnnotationModel(signaturePage);
        ink.properties.a(100, lines);
        ink.properties.a(11, (Object) signature.color);
        ink.setLineWidth(Math.max(1f, 4f * scale));
        if (drawn != null) {
            ink.properties.a(9, new RectF(signaturePoint.x - drawn.width() * scale / 2f, signaturePoint.y - drawn.height() * scale / 2f,
                    signaturePoint.x + drawn.width() * scale / 2f, signaturePoint.y + drawn.height() * scale / 2f));
        }
        if (!ink.hasContent()) {
            return;
        }
        for (OnAnnotationCreatedListener listener : annotationListeners) {
            listener.onAnnotationCreated(ink);
        }
    }
    private Annotation selectedAnnotation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        uf.a(context);
    }

    public PdfConfiguration getConfiguration() {
        if (configuration == null && getArguments() != null) {
            configuration = getArguments().getParcelable(ARG_CONFIGURATION);
        }
        return configuration;
    }

    public PdfDocument getDocument() {
        return document;
    }

    public void setCustomPdfSource(DocumentSource source) {
        this.source = source;
        if (pageView != null) {
            load();
        }
    }

    public void addDocumentListener(DocumentListener listener) {
        documentListeners.add(listener);
        if (document != null) {
            listener.onDocumentLoaded(document);
        }
    }

    public void removeDocumentListener(DocumentListener listener) {
        documentListeners.remove(listener);
    }

    public void addDrawableProvider(PdfDrawableProvider provider) {
        drawableProviders.add(provider);
        provider.attach(this);
        invalidatePage();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int index) {
        if (document == null || index < 0 || index >= document.getPageCount()) {
            return;
        }
        pageIndex = index;
        invalidatePage();
        for (DocumentListener listener : documentListeners) {
            listener.onPageChanged(document, index);
        }
    }

    /** Animation aside (this viewer shows one page at a time), the same as setPageIndex(index). */
    public void setPageIndex(int index, boolean animated) {
        setPageIndex(index);
    }

    /** Brackets a jump the user asked for (begin … end); this viewer keeps no back history, since nothing in the tree goes back. */
    public void beginNavigation() {
    }

    public void endNavigation() {
    }

    public void setSelectedAnnotation(Annotation annotation) {
        selectedAnnotation = annotation;
    }

    public Annotation getSelectedAnnotation() {
        return selectedAnnotation;
    }

    /** Runs a link's action: a URI opens in the app that views it; then its sub-actions run. */
    public void executeAction(Action action) {
        // Only a UriAction with a URI does anything in this stub, and any other kind only runs its
        // sub-actions, while the SDK's fragment also carries out other action kinds, such as going
        // to a page.
        if (action instanceof UriAction && ((UriAction) action).uri != null && getContext() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((UriAction) action).uri));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // No app views this URI.
            }
        }
        for (Action next : action.subActions) {
            executeAction(next);
        }
    }

    /** Shows the page that holds the given PDF rectangle. */
    public void scrollTo(RectF rect, int index, long durationMs, boolean zoom) {
        // Only the page changes in this stub, and rect, durationMs and zoom are ignored, while the
        // SDK's fragment scrolls to the rectangle over the given time and zooms to it when zoom is
        // true.
        setPageIndex(index);
    }

    public void enterAnnotationCreationMode() {
        if (!creationMode) {
            creationMode = true;
            for (ModeChangeListeners.AnnotationCreation listener : creationListeners) {
                listener.onEnterAnnotationCreationMode(creationController);
            }
        }
    }

    public void exitCurrentlyActiveMode() {
        if (creationMode) {
            creationMode = false;
            creationController.highlight = false;
            creationController.signature = false;
            for (ModeChangeListeners.AnnotationCreation listener : creationListeners) {
                listener.onExitAnnotationCreationMode(creationController);
            }
        }
    }

    public void addOnAnnotationCreationModeChangeListener(ModeChangeListeners.AnnotationCreation listener) {
        creationListeners.add(listener);
    }

    public void removeOnAnnotationCreationModeChangeListener(ModeChangeListeners.AnnotationCreation listener) {
        creationListeners.remove(listener);
    }

    public void addOnAnnotationEditingModeChangeListener(ModeChangeListeners.AnnotationEditing listener) {
        editingListeners.add(listener);
    }

    public void removeOnAnnotationEditingModeChangeListener(ModeChangeListeners.AnnotationEditing listener) {
        editingListeners.remove(listener);
    }

    public void addOnTextSelectionModeChangeListener(ModeChangeListeners.TextSelection listener) {
        selectionListeners.add(listener);
    }

    public void removeOnTextSelectionModeChangeListener(ModeChangeListeners.TextSelection listener) {
        selectionListeners.remove(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        pageView = new ImageView(requireContext());
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pageView.setOnTouchListener((view, event) -> onPageTouched(event));
        root.addView(pageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (document == null && source != null) {
            load();
        } else {
            invalidatePage();
        }
    }

    @Override
    public void onDestroyView() {
        pageView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (document != null) {
            try {
                document.close();
            } catch (IOException ignored) {
                // The file is gone with the fragment either way.
            }
            document = null;
        }
        super.onDestroy();
    }

    private void load() {
        try {
            document = PdfDocument.open(requireContext(), source.getDataProvider());
        } catch (IOException | RuntimeException e) {
            for (DocumentListener listener : documentListeners) {
                listener.onDocumentLoadFailed(e);
            }
            return;
        }
        pageIndex = Math.min(pageIndex, Math.max(0, document.getPageCount() - 1));
        invalidatePage();
        for (DocumentListener listener : documentListeners) {
            listener.onDocumentLoaded(document);
        }
    }

    /** Draws the current page and its providers' drawables again. */
    public void invalidatePage() {
        if (pageView == null || document == null || document.getPageCount() == 0) {
            return;
        }
        Size size = document.getPageSize(pageIndex);
        int width = pageView.getWidth() > 0 ? pageView.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = Math.round(width * size.height / Math.max(1f, size.width));
        Bitmap bitmap = document.renderPage(pageIndex, width, height);
        Canvas canvas = new Canvas(bitmap);
        for (PdfDrawableProvider provider : drawableProviders) {
            for (Drawable drawable : provider.getDrawablesForPage(pageIndex)) {
                drawable.draw(canvas);
            }
        }
        pageView.setImageBitmap(bitmap);
    }
}
