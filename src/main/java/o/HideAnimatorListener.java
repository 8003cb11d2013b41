/*
 * Animator listener that makes the view invisible when a hide animation ends normally.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideAnimatorListener extends AnimatorListenerAdapter {

    private boolean cancelled;
    private View view;

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!this.cancelled) {
            // 4 is View.INVISIBLE, so the view keeps its layout space.
            this.view.setVisibility(4);
        }
        // Android calls onAnimationEnd after onAnimationCancel. Resetting here leaves a cancelled
        // run visible and lets the next run hide the view again.
        this.cancelled = false;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.cancelled = true;
    }

    HideAnimatorListener(View view) {
        this.view = view;
    }
}
