/*
 * Reactive Action that, when run, gives a web view a new client built from the reader view and
 * then loads the reader's HTML string into it.
 */
package o;

import android.webkit.WebView;

import com.pspdfkit.ui.PdfReaderView;
import com.pspdfkit.ui.PdfReaderView$1;

public final class NoOpFlusher implements io.reactivex.functions.Action {
    private PdfReaderView reader;
    private WebView webView;

    @Override // io.reactivex.functions.Action
    public final void run() {
        PdfReaderView pdfReaderView = this.reader;
        WebView view = this.webView;
        // The client is set before the load starts, so the new client handles the load that
        // follows.
        view.setWebViewClient(new PdfReaderView$1(pdfReaderView));
        // A null base URL and null encoding are passed, and the content is given the text/html
        // type.
        view.loadDataWithBaseURL(null, pdfReaderView.write, "text/html", null, null);
    }

    public NoOpFlusher(PdfReaderView pdfReaderView, WebView webView) {
        this.reader = pdfReaderView;
        this.webView = webView;
    }
}
