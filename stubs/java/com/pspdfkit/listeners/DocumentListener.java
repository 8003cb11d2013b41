/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.listeners;

import com.pspdfkit.document.PdfDocument;

/** Told when the viewer's document is loaded and when its page changes. */
public interface DocumentListener {
    default void onDocumentLoaded(PdfDocument document) {}

    default void onDocumentLoadFailed(Throwable error) {}

    default void onPageChanged(PdfDocument document, int pageIndex) {}
}
