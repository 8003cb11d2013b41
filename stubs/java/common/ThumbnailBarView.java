/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

import android.content.Context;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.thumbnail.PdfScrollableThumbnailBar;

/** The viewer's bottom row of page thumbnails; a tap moves the viewer to that page. */
public class ThumbnailBarView extends PdfScrollableThumbnailBar {
    public interface OnPageChangedListener {
        void onPageChanged(ThumbnailBarView thumbnailBar, int pageIndex);
    }

    /** How the bar follows the document: its listener fills the bar when the document loads. */
    public final class Mode {
        public DocumentListener documentListener() {
            return new DocumentListener() {
                @Override
                public void onDocumentLoaded(PdfDocument document) {
                    setDocument(document, null);
                }
            };
        }
    }

    public final Mode mode = new Mode();
    private OnPageChangedListener pageChangedListener;

    public ThumbnailBarView(Context context) {
        super(context);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        if (document == null) {
            return;
        }
        setAdapter(new PageThumbnailAdapter(document, 90, 120, pageIndex -> {
            if (pageChangedListener != null) {
                pageChangedListener.onPageChanged(this, pageIndex);
            }
        }));
    }
}
