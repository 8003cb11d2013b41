/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.pspdfkit.document.PdfDocument;

/** The page thumbnails of a document (rendered small by the stand-in's PdfDocument); a tap tells the page. */
public class PageThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnPageTapped {
        void onPageTapped(int pageIndex);
    }

    private final PdfDocument document;
    private final OnPageTapped listener;
    private final int width;
    private final int height;

    public PageThumbnailAdapter(PdfDocument document, int width, int height, OnPageTapped listener) {
        this.document = document;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        image.setPadding(4, 4, 4, 4);
        return new RecyclerView.ViewHolder(image) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        image.setContentDescription("Page " + (position + 1));
        Bitmap page = document.renderPage(position, width, height);
        image.setImageBitmap(page);
        image.setOnClickListener(v -> listener.onPageTapped(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return document.getPageCount();
    }
}
