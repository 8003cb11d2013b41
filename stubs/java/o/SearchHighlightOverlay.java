/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;
import common.SearchResult;
import java.util.ArrayList;
import java.util.List;

/** Paints search matches over their pages: all results faintly, the selected one stronger. */
public class SearchHighlightOverlay extends PdfDrawableProvider {
    private final List<SearchResult> results = new ArrayList<>();
    private SearchResult selected;

    /**
     * The context is ignored, so the highlight colors are fixed here, whereas the PDF SDK's search
     * result highlighter takes its colors from the theme through the context.
     */
    public SearchHighlightOverlay(Context context) {
    }

    public void clear() {
        results.clear();
        selected = null;
        notifyDrawablesChanged();
    }

    public void highlight(SearchResult result) {
        selected = result;
        notifyDrawablesChanged();
    }

    public void highlightAll(List<SearchResult> all) {
        results.clear();
        results.addAll(all);
        notifyDrawablesChanged();
    }

    @Override
    public List<? extends Drawable> getDrawablesForPage(int pageIndex) {
        List<Drawable> drawables = new ArrayList<>();
        for (SearchResult result : results) {
            if (result.pageIndex == pageIndex) {
                add(drawables, result, result == selected ? 0x80FFC107 : 0x40FFC107);
            }
        }
        if (selected != null && selected.pageIndex == pageIndex && !results.contains(selected)) {
            add(drawables, selected, 0x80FFC107);
        }
        return drawables;
    }

    private static void add(List<Drawable> drawables, SearchResult result, int color) {
        for (RectF rect : result.match.rects) {
            ColorDrawable drawable = new ColorDrawable(color);
            drawable.setBounds((int) rect.left, (int) Math.min(rect.top, rect.bottom), (int) rect.right, (int) Math.max(rect.top, rect.bottom));
            drawables.add(drawable);
        }
    }
}
