/*
 * Runnable that compares a captured AudioSession with the one the outer audio view reports at run
 * time, then either refreshes the view or selects the session on it.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class DeferredSelectRunnable implements Runnable {
    private AudioView.write wrapper;
    private AudioSession target;

    @Override
    public final void run() {
        AudioView.write outer = this.wrapper;
        AudioSession session = this.target;
        // Same session as the one already shown: refresh instead of selecting again.
        if (AudioView.IconCompatParcelizer(outer.this$0) == session) {
            AudioView.read(outer.this$0);
        } else {
            outer.this$0.read(session);
        }
    }

    /**
     * Both values are captured at construction, and the comparison waits until run is called.
     */
    public DeferredSelectRunnable(AudioView.write outer, AudioSession session) {
        this.wrapper = outer;
        this.target = session;
    }
}
