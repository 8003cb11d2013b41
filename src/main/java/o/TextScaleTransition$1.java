/*
 * Animator listener that applies the current animated value as both X and Y scale of one TextView,
 * so the text scales evenly; TextScaleTransition attaches it.
 */
package o;

import android.animation.ValueAnimator;
import android.widget.TextView;

final class TextScaleTransition$1 implements ValueAnimator.AnimatorUpdateListener {
    private TextView view;

    TextScaleTransition$1(TextView textView) {
        this.view = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires a float animator, such as the one built by ValueAnimator.ofFloat.
        float newScale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.view.setScaleX(newScale);
        this.view.setScaleY(newScale);
    }
}
