/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.drawable;

import android.graphics.drawable.Drawable;
import com.pspdfkit.ui.PdfFragment;
import java.util.List;

/** Gives drawables the viewer paints over a page (in page bitmap pixels). */
public abstract class PdfDrawableProvider {
    private PdfFragment host;

    public abstract List<? extends Drawable> getDrawablesForPage(int pageIndex);

    /** Asks the viewer to paint the page again. */
    public void notifyDrawablesChanged() {
        if (host != null) {
            host.invalidatePage();
        }
    }

    public void attach(PdfFragment fragment) {
        host = fragment;
    }
}
