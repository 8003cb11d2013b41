/*
 * Wraps the countdown row's root LinearLayout; it looks up no children, so bind only casts the
 * given view and throws ClassCastException if it is not a LinearLayout.
 */
package com.prirero.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

/** The camera screen's recording countdown row (llRecordingCountdown of fragment_feed_camera). */
public final class RecordingCountdownBinding {

    private final LinearLayout rootView;

    private RecordingCountdownBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RecordingCountdownBinding bind(View rootView) {
        return new RecordingCountdownBinding((LinearLayout) rootView);
    }
}
