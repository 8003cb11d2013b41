/*
 * Scroller that multiplies each five-argument startScroll duration by scrollFactor (default 1.0)
 * and truncates the result to int. For example, a factor of 2.5 turns 200 ms into 500 ms.
 */
package o;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedSpeedScroller extends Scroller {
    double scrollFactor;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        scrollFactor = 1.0D;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) ((double) duration * scrollFactor));
    }
}
