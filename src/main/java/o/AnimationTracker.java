package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * Keeps track of animation entries and of the currently running animator.
 */
public final class AnimationTracker {
    /**
     * An animation entry: its values and the animator that runs it.
     */
    public static final class AnimationEntry {
        /**
         * The values this animator will animate.
         */
        public final int[] values;

        /**
         * The value animator of this entry.
         */
        public final ValueAnimator animator;

        /**
         * The array is stored as given, not copied, so later changes by the caller show through
         * values.
         */
        public AnimationEntry(int[] values, ValueAnimator animator) {
            this.values = values;
            this.animator = animator;
        }
    }

    /**
     * A list of {@link AnimationEntry} objects.
     */
    public final ArrayList<AnimationEntry> animations = new ArrayList<>();

    /**
     * Current animation entry.
     */
    public AnimationEntry current = null;

    /**
     * The running animation; cleared by {@link #listener} once it ends.
     */
    public ValueAnimator runningAnimator = null;

    /**
     * Clears the running animator once it ends.
     */
    public final Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationEnd(final Animator animation) {
            // Only clears when the ending animator is still the running one, so a replaced
            // animator finishing late leaves its successor in place.
            if (runningAnimator == animation) runningAnimator = null;
        }
    };
}
