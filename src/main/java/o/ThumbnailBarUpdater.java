/*
 * Flushes queued work on a PdfScrollableThumbnailBar. For each index in
 * AudioAttributesCompatParcelizer it calls notifyItemChanged on write when write is non-null, then
 * empties that collection. It then removes each runnable in read from the bar's callbacks and
 * clears read.
 */
package o;

import com.pspdfkit.ui.thumbnail.PdfScrollableThumbnailBar;

public final class ThumbnailBarUpdater implements Runnable {
    private PdfScrollableThumbnailBar thumbnailBar;

    @Override
    public final void run() {
        final PdfScrollableThumbnailBar t = this.thumbnailBar;

        for (Integer integer : t.AudioAttributesCompatParcelizer) {
            final int indexInAdapter = integer;
            // Indices are cleared even when write is null, so those updates are dropped.
            if (t.write != null) {
                t.write.notifyItemChanged(indexInAdapter);
            }
        }

        t.AudioAttributesCompatParcelizer.clear();

        for (final Runnable runnable : t.read) {
            t.removeCallbacks(runnable);
        }
        t.read.clear();
    }

    public ThumbnailBarUpdater(PdfScrollableThumbnailBar thumbnailBar) {
        this.thumbnailBar = thumbnailBar;
    }
}
