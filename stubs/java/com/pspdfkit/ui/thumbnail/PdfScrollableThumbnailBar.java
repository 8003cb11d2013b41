/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.thumbnail;

import android.content.Context;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of page thumbnails. AudioAttributesCompatParcelizer holds the adapter positions
 * whose thumbnails changed, read the runnables queued to refresh them, write the row's adapter.
 */
public class PdfScrollableThumbnailBar extends FrameLayout {
    public final RecyclerView recyclerView;
    public RecyclerView.Adapter<?> write;
    public final List<Integer> AudioAttributesCompatParcelizer = new ArrayList<>();
    public final List<Runnable> read = new ArrayList<>();

    public PdfScrollableThumbnailBar(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        write = adapter;
        recyclerView.setAdapter(adapter);
    }
}
