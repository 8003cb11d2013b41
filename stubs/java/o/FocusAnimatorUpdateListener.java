/* Stand-in for a PDF SDK internal (com.pspdfkit, not served) that o/FloatingHintEditText.java names: only what it calls. */
package o;

import android.animation.ValueAnimator;

/** Fades the floating hint of a {@link FloatingHintEditText} in and out as its focus animator runs. */
final class FocusAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final FloatingHintEditText editText;

    FocusAnimatorUpdateListener(FloatingHintEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        editText.hintFraction = (Float) animation.getAnimatedValue();
        editText.postInvalidate();
    }
}
