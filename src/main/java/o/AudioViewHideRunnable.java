/*
 * Hides the wrapped audio view when run and hands any value held in RemoteActionCompatParcelizer
 * to qb.b, with the view's context.
 */
package o;

import com.pspdfkit.internal.qb;
import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewHideRunnable implements Runnable {
    private AudioView view;

    @Override
    public final void run() {
        AudioView audioView = this.view;
        // 8 is View.GONE, so the hidden view also gives up its layout space.
        audioView.setVisibility(8);
        if (audioView.RemoteActionCompatParcelizer != null) {
            qb.b(audioView.getContext(), audioView.RemoteActionCompatParcelizer);
            // Clearing the field means a second run skips the qb.b call.
            audioView.RemoteActionCompatParcelizer = null;
        }
    }

    public AudioViewHideRunnable(AudioView audioView) {
        this.view = audioView;
    }
}
