/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.PdfReaderView;

/** Makes the reader view's HTML from a document: an empty page when the document holds no text. */
public final class jl {
    private final PdfDocument document;
    private final PdfReaderView view;

    public jl(PdfDocument document, PdfReaderView view) {
        this.document = document;
        this.view = view;
    }

    public String a() {
        String html = "<html><body></body></html>";
        view.write = html;
        return html;
    }
}
