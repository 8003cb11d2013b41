/*
 * Attaches a show AnimatorSet and a hide AnimatorSet, inflated from animator resources, to a view.
 * The pivot is set as fractions of the view's measured size. The hide set waits a configurable
 * delay and leaves the view invisible when it ends uncancelled. Builders choose the resources,
 * delay and pivot fractions and then construct the animator.
 */
package o;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;

public final class PivotAnimator {
    public View view;
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;

    private float pivotXFactor;
    private float pivotYFactor;

    protected PivotAnimator(View view, int show, int hide, float pivotXFactor, float pivotYFactor, int hideDelay) {
        this.view = view;
        this.pivotXFactor = pivotXFactor;
        this.pivotYFactor = pivotYFactor;
        this.hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this.view.getContext(), hide);
        this.hideAnimator.setStartDelay((long) hideDelay);
        this.hideAnimator.setTarget(this.view);
        this.showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this.view.getContext(), show);
        this.showAnimator.setTarget(this.view);
        this.hideAnimator.addListener(new HideAnimatorListener(this.view));
        updatePivot();
    }

    /**
     * Measured size is zero before the first layout pass, so call this again after measuring.
     * Example: width 200 with factor 0.5 gives pivotX 100.
     */
    public void updatePivot() {
        View v = this.view;
        v.setPivotX(((float) v.getMeasuredWidth()) * pivotXFactor);
        v.setPivotY(((float) v.getMeasuredHeight()) * pivotYFactor);
    }

    public abstract static class Builder<T extends PivotAnimator> {
        protected int showResId = 2130837511;
        protected int hideResId = 2130837510;
        /**
         * Milliseconds the hide set waits before starting.
         */
        protected int hideDelay = 1000;
        protected float pivotX = 0.5f;
        protected float pivotY = 0.5f;
        protected final View view;

        /**
         * A factor of 1.0 moves the pivot from the center to the right edge.
         */
        public final Builder<T> pivotXAtEnd() {
            this.pivotX = 1.0f;
            return this;
        }

        public final Builder<T> pivotYAtEnd() {
            this.pivotY = 1.0f;
            return this;
        }

        public Builder(View view) {
            this.view = view;
        }

        public abstract T build();
    }

    public static final class DefaultBuilder extends Builder<PivotAnimator> {
        public DefaultBuilder(View view) {
            super(view);
        }

        @Override
        public final PivotAnimator build() {
            return new PivotAnimator(this.view, this.showResId, this.hideResId, this.pivotX, this.pivotY, this.hideDelay);
        }
    }
}
