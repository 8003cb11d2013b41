/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.document.editor.page;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.viewpager.widget.ViewPager;

/** The dialog that picks a new page's pattern: its pager of patterns, and the tab holder whose clicks page it (o.PageTabClickListener). */
public class NewPageDialog extends AppCompatDialogFragment {
    public ViewPager patternsViewPager;

    /** A pattern tab's holder; `this$0` is the dialog it belongs to. */
    public static class IconCompatParcelizer {
        public NewPageDialog this$0;
    }
}
