/*
 * Animator update listener that reads each frame's animated value as an Integer and pushes it to
 * an IntValueTarget.
 */
package o;

import android.animation.ValueAnimator;

final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private IntValueTarget owner;

    ValueUpdateListener(IntValueTarget target) {
        this.owner = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator producing Integer values, such as one built with ofInt.
        this.owner.setValue(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
