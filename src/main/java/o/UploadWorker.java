/*
 * Keeps a PdfStaticThumbnailBar clear of the system gesture area: on each insets pass it sets the
 * stored params' bottom margin to a dimension resource plus the mandatory gesture bottom inset,
 * never below the stored minimum, reapplies the params to the bar and returns the insets
 * unchanged.
 */
package o;

import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class UploadWorker implements View.OnApplyWindowInsetsListener {
    private NoOpUploadScheduler anchorView;
    private FrameLayout.LayoutParams layoutParams;
    private int minBottomMargin;
    private PdfStaticThumbnailBar thumbnailBar;

    public UploadWorker(NoOpUploadScheduler drawableView, FrameLayout.LayoutParams layoutParams2, int i, PdfStaticThumbnailBar pdfStaticThumbnailBar) {
        this.anchorView = drawableView;
        this.layoutParams = layoutParams2;
        this.minBottomMargin = i;
        this.thumbnailBar = pdfStaticThumbnailBar;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        View view2 = this.anchorView;
        FrameLayout.LayoutParams layoutParams2 = this.layoutParams;
        int i = this.minBottomMargin;
        PdfStaticThumbnailBar pdfStaticThumbnailBar = this.thumbnailBar;
        int dimension = (int) view2.getResources().getDimension(2131165747);
        // Example: dimension 16, gesture inset 32 and minimum 24 give max(48, 24) = 48; with no
        // gesture inset, max(16, 24) = 24.
        layoutParams2.bottomMargin = Math.max(dimension + windowInsets.getMandatorySystemGestureInsets().bottom, i);
        pdfStaticThumbnailBar.setLayoutParams(layoutParams2);
        return windowInsets;
    }
}
