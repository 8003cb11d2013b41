/*
 * Transition that animates a TextView's scale across a scene change. Both capture methods record
 * the view's X scale under one key, and createAnimator builds a float animator from the start
 * value to the end value, with TextScaleTransition$1 applying each frame to both axes.
 */
package o;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public final class TextScaleTransition extends Transition {

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureScale(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureScale(transitionValues);
    }

    /**
     * Only scaleX is recorded, and it is later applied to both axes, so a view whose X and Y
     * scales differ ends with equal ones.
     */
    private static void captureScale(TransitionValues transitionValues) {
        if (transitionValues.view instanceof TextView) {
            TextView textView = (TextView) transitionValues.view;
            transitionValues.values.put("android:textscale:scale", textView.getScaleX());
        }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // No animator unless both scenes hold the view and both ends are TextViews.
        if (startValues == null || endValues == null || !(startValues.view instanceof TextView) || !(endValues.view instanceof TextView)) {
            return null;
        }
        TextView textView = (TextView) endValues.view;
        Map<String, Object> startValuesMap = startValues.values;
        Map<String, Object> endValuesMap = endValues.values;
        // A side with no recorded scale counts as 1.0; e.g. a missing start and an end of 1.5
        // animates from 1.0 to 1.5.
        float startSize = 1.0f;
        float endSize = 1.0f;
        if (startValuesMap.get("android:textscale:scale") != null) {
            startSize = ((Float) startValuesMap.get("android:textscale:scale")).floatValue();
        }
        if (endValuesMap.get("android:textscale:scale") != null) {
            endSize = ((Float) endValuesMap.get("android:textscale:scale")).floatValue();
        }
        // Equal scales need no animation, and returning null makes the transition skip this view.
        if (startSize == endSize) {
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{startSize, endSize});
        // The listener scales the end scene's view.
        animator.addUpdateListener(new TextScaleTransition$1(textView));
        return animator;
    }
}
