/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.listeners;

import com.pspdfkit.document.PdfDocument;

/** Told when the viewer's document is loaded and when its page changes. */
public interface DocumentListener {
    default void onDocumentLoaded(PdfDocument document) {}

    default void onDocumentLoadFailed(Throwable error) {}

    default void onPageChanged(PdfDocument document, int pageIndex) {}

    default void onDocumentSaveCancelled(PdfDocument document) {}

    default void onDocumentSaveFailed(PdfDocument document, Throwable error) {}

    default void onDocumentSaved(PdfDocument document) {}

    /** Asked before a save; true lets it go on. */
    default boolean onDocumentSave(PdfDocument document, o.DocumentCoreConfig options) {
        return true;
    }

    default void onDocumentZoomed(PdfDocument document, int pageIndex, float scale) {}

    default boolean onDocumentClick() {
        return false;
    }

    default void onPageUpdated(PdfDocument document, int pageIndex) {}

    default boolean onPageClick(PdfDocument document, int pageIndex, android.view.MotionEvent event, android.graphics.PointF pagePosition, o.PdfAnnotation clickedAnnotation) {
        return false;
    }
}
