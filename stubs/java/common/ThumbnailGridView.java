/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;

/** The viewer's grid of all page thumbnails, shown over the page; a tap tells the page. */
public class ThumbnailGridView extends FrameLayout implements DocumentListener {
    public interface OnPageClickListener {
        void onPageClick(ThumbnailGridView thumbnailGrid, int pageIndex);
    }

    private final RecyclerView grid;
    private OnPageClickListener pageClickListener;

    public ThumbnailGridView(Context context) {
        super(context);
        grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        setBackgroundColor(0xFFEEEEEE);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        if (document == null) {
            return;
        }
        grid.setAdapter(new PageThumbnailAdapter(document, 240, 320, pageIndex -> {
            if (pageClickListener != null) {
                pageClickListener.onPageClick(this, pageIndex);
            }
        }));
    }

    @Override
    public void onDocumentLoaded(PdfDocument document) {
        setDocument(document, null);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    public boolean isDisplayed() {
        return getVisibility() == View.VISIBLE;
    }
}
