/*
 * On each window-insets pass, sets the thumbnail bar's bottom margin to a dimension resource plus
 * the bottom system inset, held at or above the given minimum. It then reapplies the same layout
 * params object to the bar and returns the insets exactly as received.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

/**
 * A listener used to adjust the bottom margin of the thumbnail bar when window insets are applied.
 */
public final class UploadRunnable implements OnApplyWindowInsetsListener {

    private NoOpUploadScheduler scheduler;
    private FrameLayout.LayoutParams params;
    private int minBottomMargin;
    private PdfStaticThumbnailBar thumbnailBar;

    public UploadRunnable(final NoOpUploadScheduler scheduler, final FrameLayout.LayoutParams
            params, int minBottomMargin, PdfStaticThumbnailBar thumbnailBar) {
        this.scheduler = scheduler;
        this.params = params;
        this.minBottomMargin = minBottomMargin;
        this.thumbnailBar = thumbnailBar;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view,
                                           WindowInsetsCompat insets) {
        // The scheduler is a View here, and only its resources are read.
        View anchorView = scheduler;
        ViewGroup.MarginLayoutParams layoutParams = params;
        int minMargin = minBottomMargin;
        View bar = thumbnailBar;

        // dimension resource added on top of the bottom inset
        int desired = (int) anchorView.getResources()
                .getDimension(2131165747);
        int appliedMargin = insets.getSystemWindowInsetBottom();

        // For example, a dimension of 48 with an inset of 24 gives 72, and a minimum of 80 raises
        // it to 80.
        layoutParams.bottomMargin = Math.max(desired + appliedMargin, minMargin);

        // The margin is changed on the shared params object in place. Setting the params again
        // makes the bar request a layout with the new margin.
        bar.setLayoutParams(layoutParams);

        return insets;
    }
}
