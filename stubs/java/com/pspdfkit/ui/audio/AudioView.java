/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.audio;

import android.content.Context;
import android.widget.FrameLayout;
import com.pspdfkit.internal.ui.a.b;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bar that plays or records a sound annotation. RemoteActionCompatParcelizer is the hold that
 * keeps the screen on while it is shown (see qb); AudioAttributesCompatParcelizer the listeners told
 * when it prepares its inspector.
 */
public class AudioView extends FrameLayout {
    public b RemoteActionCompatParcelizer;
    public final List<read> AudioAttributesCompatParcelizer = new CopyOnWriteArrayList<>();

    public AudioView(Context context) {
        super(context);
    }

    public interface read {
        void onPrepareAudioInspector(AudioView view);
    }

    private o.AudioSource source;
    private o.AudioSession session;

    /** The audio being played. */
    public static o.AudioSource write(AudioView view) {
        return view.source;
    }

    /** The audio being recorded. */
    public static o.AudioSession IconCompatParcelizer(AudioView view) {
        return view.session;
    }

    /** Shows the current audio again. */
    public static void read(AudioView view) {
        view.invalidate();
    }

    public void AudioAttributesCompatParcelizer(o.AudioSource source) {
        this.source = source;
        invalidate();
    }

    public void read(o.AudioSession session) {
        this.session = session;
        invalidate();
    }

    /** Work queued for the view (player side). */
    public class IconCompatParcelizer {
        public final AudioView this$0 = AudioView.this;
    }

    /** Work queued for the view (recorder side). */
    public class write {
        public final AudioView this$0 = AudioView.this;
    }
}
