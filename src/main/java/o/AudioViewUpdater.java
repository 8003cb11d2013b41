/*
 * Runnable that compares the source the audio view currently holds with the captured source. On a
 * match it calls AudioView.read on the view; otherwise it passes the captured source to
 * AudioAttributesCompatParcelizer.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewUpdater implements Runnable {

    private AudioView.IconCompatParcelizer holder;
    private AudioSource source;

    public AudioViewUpdater(AudioView.IconCompatParcelizer holder, AudioSource source) {
        this.holder = holder;
        this.source = source;
    }

    @Override
    public void run() {
        AudioView.IconCompatParcelizer holder = this.holder;
        AudioSource source = this.source;
        if (AudioView.write(holder.this$0) == source) {
            AudioView.read(holder.this$0);
            return;
        } else {
            holder.this$0.AudioAttributesCompatParcelizer(source);
            return;
        }
    }
}
