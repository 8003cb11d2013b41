/*
 * Receives a Drawable and puts it into an ImageView that is held only weakly. When centered is
 * true, it also shifts the view horizontally and fades it to full opacity over 100 ms with an
 * accelerate-decelerate curve. The shift is built from the bar's fields and methods. The formula
 * differs depending on whether the view is the bar's AudioAttributesImplBaseParcelizer.
 */
package o;

import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import androidx.core.view.ViewCompat;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;
import com.pspdfkit.utils.Size;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ThumbnailImageConsumer implements io.reactivex.functions.Consumer {
    private PdfStaticThumbnailBar bar;
    private boolean centered;
    private WeakReference<ImageView> imageRef;

    public ThumbnailImageConsumer(PdfStaticThumbnailBar pdfStaticThumbnailBar, WeakReference<ImageView> weakReference, boolean centered) {
        this.bar = pdfStaticThumbnailBar;
        this.imageRef = weakReference;
        this.centered = centered;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object drawable) {
        float offset;
        Size thumbnailSize;
        PdfStaticThumbnailBar pdfStaticThumbnailBar = this.bar;
        Reference reference = this.imageRef;
        boolean centered = this.centered;
        Drawable drawable2 = (Drawable) drawable;
        // The view may have been collected; in that case get returns null and the call ends before
        // anything is drawn.
        ImageView imageView = (ImageView) reference.get();
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(drawable2);
        if (centered) {
            // Shift the thumbnail by its offset, then fade it in
            float centerOffset = 0.0f;
            // The base offset comes from one of two bar methods, both given IconCompatParcelizer,
            // and MediaBrowserCompat$MediaItem chooses which.
            if (pdfStaticThumbnailBar.MediaBrowserCompat$MediaItem) {
                offset = pdfStaticThumbnailBar.RemoteActionCompatParcelizer(pdfStaticThumbnailBar.IconCompatParcelizer);
            } else {
                offset = pdfStaticThumbnailBar.IconCompatParcelizer(pdfStaticThumbnailBar.IconCompatParcelizer);
            }
            // For the view matching AudioAttributesImplBaseParcelizer the centering term is added
            // to the offset; for any other view it is subtracted.
            if (imageView == pdfStaticThumbnailBar.AudioAttributesImplBaseParcelizer) {
                thumbnailSize = pdfStaticThumbnailBar.RemoteActionCompatParcelizer(pdfStaticThumbnailBar.IconCompatParcelizer, pdfStaticThumbnailBar.write(), pdfStaticThumbnailBar.IconCompatParcelizer());
                float f = offset;
                // Centering here needs RemoteActionCompatParcelizer other than -1, a non-null size
                // and MediaBrowserCompat$MediaItem. For example, write() of 120 and a width of 80
                // give (120 - 80) / 2 = 20.
                if (pdfStaticThumbnailBar.RemoteActionCompatParcelizer != -1 && thumbnailSize != null && pdfStaticThumbnailBar.MediaBrowserCompat$MediaItem) {
                    centerOffset = (pdfStaticThumbnailBar.write() - thumbnailSize.width) / 2.0f;
                }
                imageView.setTranslationX(f + centerOffset);
            } else {
                thumbnailSize = pdfStaticThumbnailBar.RemoteActionCompatParcelizer(pdfStaticThumbnailBar.RemoteActionCompatParcelizer, pdfStaticThumbnailBar.AudioAttributesImplApi26Parcelizer(), pdfStaticThumbnailBar.read());
                float f2 = offset;
                // This branch checks only for a size and MediaBrowserCompat$MediaItem. For
                // example, AudioAttributesImplApi26Parcelizer() of 100 and a width of 60 give 20,
                // which is then subtracted from the offset.
                if (thumbnailSize != null && pdfStaticThumbnailBar.MediaBrowserCompat$MediaItem) {
                    centerOffset = (pdfStaticThumbnailBar.AudioAttributesImplApi26Parcelizer() - thumbnailSize.width) / 2.0f;
                }
                imageView.setTranslationX(f2 - centerOffset);
            }
            // Alpha is only raised here, so the fade is visible only if the view's alpha was
            // lowered before this consumer runs.
            ViewCompat.animate(imageView).alpha(1.0f).setDuration(100L).setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }
}
