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
}
