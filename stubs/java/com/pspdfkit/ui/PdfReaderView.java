/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** Shows a page's text as HTML (reader view): write is the HTML once made, read the document it is made from. */
public class PdfReaderView extends FrameLayout {
    public String write;
    public com.pspdfkit.document.PdfDocument read;
    public final Loader AudioAttributesCompatParcelizer = new Loader();

    public PdfReaderView(Context context) {
        super(context);
    }

    /** Loads the HTML; c() starts it again. */
    public static final class Loader {
        private int starts;

        public void c() {
            starts++;
        }
    }
}
