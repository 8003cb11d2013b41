/*
 * Installs a touch listener on the activity window's decor view that counts quick two-finger taps
 * and reports two patterns through track on the given MixpanelAPI. State carries across events: a
 * first-finger press stamps downTime, a second finger within 100 ms marks a multi-touch tap, and a
 * final lift within 100 ms of the last stamp counts it. Five counted taps send "$ab_gesture2";
 * exactly three taps followed by a quick one-finger tap at least 2500 ms after the last
 * second-finger press send "$ab_gesture1". Every path returns false, so touches still reach the
 * window.
 */
package o;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

public final class TouchGestureTracker {
    public TouchGestureTracker(final MixpanelAPI tracker, Activity activity) {
        // Recognises multi-finger tap sequences on the window and reports them as gesture events.
        activity.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            // Time of the last first-finger press or multi-touch second-finger lift; -1 means none
            // and makes every 100 ms check fail.
            private long downTime = -1;
            // Time of the last second-finger press; on a lift, 2500 ms or more since it marks a
            // one-finger tap rather than a counted one.
            private long lastPointerDownTime = -1;
            // Counted two-finger taps in the current sequence.
            private int tapCount = 0;
            // Time of the last counted tap; a second finger more than 1000 ms later starts the
            // sequence over.
            private long lastTapTime = -1;
            // Set by a second-finger press; a second-finger lift without it resets the sequence.
            private boolean multiTouch = false;

            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Three or more pointers end any sequence in progress.
                if (motionEvent.getPointerCount() > 2) {
                    this.downTime = -1;
                    this.lastPointerDownTime = -1;
                    this.tapCount = 0;
                    this.lastTapTime = -1;
                    this.multiTouch = false;
                    return false;
                }
                int actionMasked = motionEvent.getActionMasked();
                // ACTION_DOWN (0) falls through to stamp downTime, and so does ACTION_POINTER_UP
                // (6) when multiTouch is set, restarting the 100 ms window for the final lift.
                if (actionMasked != 0) {
                    if (actionMasked == 1) {
                        // Lifts more than 100 ms after the last stamp are ignored without
                        // resetting anything.
                        if (System.currentTimeMillis() - this.downTime < 100) {
                            // After exactly three taps this one-finger tap reports the first
                            // gesture; in every case the count then restarts at 0.
                            if (System.currentTimeMillis() - this.lastPointerDownTime >= 2500) {
                                if (this.tapCount == 3) {
                                    tracker.track("$ab_gesture1", null);
                                    this.downTime = -1;
                                    this.lastPointerDownTime = -1;
                                    this.tapCount = 0;
                                    this.lastTapTime = -1;
                                    this.multiTouch = false;
                                }
                                this.tapCount = 0;
                                return false;
                            }
                            this.lastTapTime = System.currentTimeMillis();
                            // Five two-finger taps, each within 1000 ms of the last, raise the
                            // count from 0 to 4 on the first four lifts and report on the fifth.
                            int i = this.tapCount;
                            if (i < 4) {
                                this.tapCount = i + 1;
                                return false;
                            } else if (i == 4) {
                                tracker.track("$ab_gesture2", null);
                                this.downTime = -1;
                                this.lastPointerDownTime = -1;
                                this.tapCount = 0;
                                this.lastTapTime = -1;
                                this.multiTouch = false;
                                return false;
                            } else {
                                this.downTime = -1;
                                this.lastPointerDownTime = -1;
                                this.tapCount = 0;
                                this.lastTapTime = -1;
                                this.multiTouch = false;
                                return false;
                            }
                        }
                        return false;
                    }
                    if (actionMasked == 5) {
                        // A second finger counts only within 100 ms of the first press; later, the
                        // sequence resets.
                        if (System.currentTimeMillis() - this.downTime < 100) {
                            // A gap over 1000 ms, or no tap yet (lastTapTime -1), clears the old
                            // count; downTime also becomes -1, so the second-finger lift must
                            // stamp it again before the final lift can count.
                            if (System.currentTimeMillis() - this.lastTapTime > 1000) {
                                this.downTime = -1;
                                this.lastPointerDownTime = -1;
                                this.tapCount = 0;
                                this.lastTapTime = -1;
                                this.multiTouch = false;
                            }
                            this.lastPointerDownTime = System.currentTimeMillis();
                            this.multiTouch = true;
                            return false;
                        }
                        this.downTime = -1;
                        this.lastPointerDownTime = -1;
                        this.tapCount = 0;
                        this.lastTapTime = -1;
                        this.multiTouch = false;
                        return false;
                    }
                    // Any other action, such as a move, leaves the state unchanged.
                    if (actionMasked != 6) {
                        return false;
                    }
                    if (!this.multiTouch) {
                        this.downTime = -1;
                        this.lastPointerDownTime = -1;
                        this.tapCount = 0;
                        this.lastTapTime = -1;
                        this.multiTouch = false;
                        return false;
                    }
                }
                this.downTime = System.currentTimeMillis();
                return false;
            }
        });
    }

    public TouchGestureTracker() {
    }
}
