/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.search;

import android.content.Context;
import android.widget.FrameLayout;

/** The search view. */
public abstract class AbstractPdfSearchView extends FrameLayout {
    public AbstractPdfSearchView(Context context) {
        super(context);
    }

    /** What a finished search's reset does: nothing is left to clear. */
    public static void RemoteActionCompatParcelizer() {
    }
}
