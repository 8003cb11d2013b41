/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui;

import android.webkit.WebViewClient;

/** The reader view's web client. */
public final class PdfReaderView$1 extends WebViewClient {
    private final PdfReaderView readerView;

    public PdfReaderView$1(PdfReaderView readerView) {
        this.readerView = readerView;
    }
}
