/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** The text-selection toolbar: shown while a selection's controller is set and refreshed. */
public class TextSelectionToolbar extends LinearLayout {
    public TextSelectionRequest controller;
    public boolean initialized;

    public TextSelectionToolbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFF37474F);
    }

    /** Brings the toolbar up to its controller: visible with one, gone without. */
    public void refresh() {
        setVisibility(controller != null ? View.VISIBLE : View.GONE);
        initialized = true;
    }
}
