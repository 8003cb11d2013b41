/*
 * Callable that returns the view's write string when it is set. Otherwise it builds a jl from the
 * view's read field and the view, and returns its a().
 */
package o;

import com.pspdfkit.internal.jl;
import com.pspdfkit.ui.PdfReaderView;

import java.util.concurrent.Callable;

public final class TextProvider implements Callable {
    private PdfReaderView view;

    @Override
    public final Object call() {
        PdfReaderView pdfReaderView = view;
        String str = pdfReaderView.write;
        return str != null ? str : new jl(pdfReaderView.read, pdfReaderView).a();
    }

    public TextProvider(PdfReaderView pdfReaderView) {
        view = pdfReaderView;
    }
}
