/*
 * Redirects window insets to a thumbnail bar: whatever view the listener is attached to, the
 * insets are dispatched to the stored bar and the bar's result is returned.
 */
package o;

import android.view.View;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class ThumbnailBarInsetsListener implements OnApplyWindowInsetsListener {
    private PdfStaticThumbnailBar thumbnailBar;

    public ThumbnailBarInsetsListener(PdfStaticThumbnailBar thumbnailBar) {
        this.thumbnailBar = thumbnailBar;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat viewMargins) {
        // The view argument is ignored, so the bar receives the insets even when it is not the
        // view being dispatched to.
        return ViewCompat.onApplyWindowInsets(thumbnailBar, viewMargins);
    }
}
