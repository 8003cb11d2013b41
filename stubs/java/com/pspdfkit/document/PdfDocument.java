/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.document;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.utils.Size;
import java.io.Closeable;
import java.io.IOException;

/** An opened PDF document: its pages are read and drawn by Android's own PdfRenderer. */
public class PdfDocument implements Closeable {
    /** The annotations put on the document (o.AnnotationRepository.applyAnnotations); the stand-in draws none. */
    public final java.util.List<java.util.Map<String, Object>> annotations = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final ParcelFileDescriptor descriptor;
    private final PdfRenderer renderer;

    public PdfDocument(ParcelFileDescriptor descriptor) throws IOException {
        this.descriptor = descriptor;
        this.renderer = new PdfRenderer(descriptor);
    }

    public static PdfDocument open(Context context, DataProvider provider) throws IOException {
        return new PdfDocument(provider.openFileDescriptor(context));
    }

    public int getPageCount() {
        return renderer.getPageCount();
    }

    /** The page's size in PDF points. */
    public synchronized Size getPageSize(int pageIndex) {
        try (PdfRenderer.Page page = renderer.openPage(pageIndex)) {
            return new Size(page.getWidth(), page.getHeight());
        }
    }

    /** Draws the page into a new bitmap of the given size, on white. */
    public synchronized Bitmap renderPage(int pageIndex, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (PdfRenderer.Page page = renderer.openPage(pageIndex)) {
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        }
        return bitmap;
    }

    /** The document's native side: it writes checkpoints. */
    public com.pspdfkit.internal.jni.NativeDocument i() {
        return new com.pspdfkit.internal.jni.NativeDocument(descriptor);
    }

    @Override
    public synchronized void close() throws IOException {
        renderer.close();
        descriptor.close();
    }
}
