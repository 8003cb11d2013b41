/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

import android.graphics.RectF;
import java.util.List;

/** One match of a search: its page and the text's rectangles there (PDF points). */
public class SearchResult {
    public static class TextBlock {
        public final List<RectF> rects;

        public TextBlock(List<RectF> rects) {
            this.rects = rects;
        }
    }

    public final int pageIndex;
    public final TextBlock match;

    public SearchResult(int pageIndex, TextBlock match) {
        this.pageIndex = pageIndex;
        this.match = match;
    }
}
