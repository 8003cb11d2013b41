/*
 * Touch listener that tints a button's drawable with a pressed colour while the finger is down and
 * restores the button's background colour on any other event.
 */
package o;

import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.mixpanel.android.mpmetrics.InAppButton;

final class EncodeStrategy$4 implements View.OnTouchListener {
    private int pressedColor;
    private InAppButton button;
    private GradientDrawable drawable;

    EncodeStrategy$4(int i, GradientDrawable gradientDrawable, InAppButton inAppButton) {
        this.pressedColor = i;
        this.drawable = gradientDrawable;
        this.button = inAppButton;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN; every other action, MOVE included, restores the background, so
        // the pressed tint lasts only until the next event.
        if (event.getAction() == 0) {
            this.drawable.setColor(this.pressedColor);
        } else {
            this.drawable.setColor(this.button.getBackgroundColor());
        }
        // Returning false leaves the event unconsumed, so click handling still runs.
        return false;
    }
}
