/* Stand-in for a PDF SDK internal (com.pspdfkit, not served) that o/FloatingHintEditText.java names: only what it calls. */
package o;

import android.animation.ValueAnimator;

/** Moves the floating hint of a {@link FloatingHintEditText} as its hint animator runs (text there or not). */
final class HintAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final FloatingHintEditText editText;

    HintAnimatorUpdateListener(FloatingHintEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        editText.hintScale = (Float) animation.getAnimatedValue();
        editText.postInvalidate();
    }
}
