package o;

import android.view.View;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

/**
 * Passes window insets to the thumbnail bar, with InsetsHelper adjusting the margins.
 */
public final class ThumbnailBarInsetsListener implements InsetsListener {
    private PdfStaticThumbnailBar thumbnailBar;

    public ThumbnailBarInsetsListener(PdfStaticThumbnailBar thumbnailBar) {
        this.thumbnailBar = thumbnailBar;
    }

    @Override
    public final ViewMargins onApplyWindowInsets(View view, ViewMargins viewMargins) {
        return InsetsHelper.adjustInsets(thumbnailBar, viewMargins);
    }
}
