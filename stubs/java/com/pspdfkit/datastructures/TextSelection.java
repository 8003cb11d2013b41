/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.datastructures;

import android.graphics.RectF;
import java.util.List;

/** Text selected on one page, with the rectangles it covers. */
public class TextSelection {
    public final int pageIndex;
    public final String text;
    public final List<RectF> textBlocks;

    public TextSelection(int pageIndex, String text, List<RectF> textBlocks) {
        this.pageIndex = pageIndex;
        this.text = text;
        this.textBlocks = textBlocks;
    }
}
