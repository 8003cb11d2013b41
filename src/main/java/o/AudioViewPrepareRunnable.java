/*
 * When run, stores the result of qb.a in the audio view's RemoteActionCompatParcelizer field and
 * then calls each registered listener to prepare its audio inspector.
 */
package o;

import com.pspdfkit.internal.qb;
import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewPrepareRunnable implements Runnable {
    private AudioView view;

    @Override
    public final void run() {
        AudioView audioView = this.view;
        audioView.RemoteActionCompatParcelizer = qb.a(audioView.getContext(), audioView.RemoteActionCompatParcelizer);
        // The listeners are called after the field is assigned, so each one sees the new value.
        for (AudioView.read listener : audioView.AudioAttributesCompatParcelizer) {
            listener.onPrepareAudioInspector(audioView);
        }
    }

    public AudioViewPrepareRunnable(AudioView audioView) {
        this.view = audioView;
    }
}
