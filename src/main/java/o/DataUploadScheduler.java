/*
 * RxJava Action that calls c() on the reader view's AudioAttributesCompatParcelizer member each
 * time it runs, using the view captured at construction.
 */
package o;

import com.pspdfkit.ui.PdfReaderView;

public final class DataUploadScheduler implements io.reactivex.functions.Action {
    private PdfReaderView readerView;

    public DataUploadScheduler(PdfReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public final void run() {
        this.readerView.AudioAttributesCompatParcelizer.c();
    }
}
