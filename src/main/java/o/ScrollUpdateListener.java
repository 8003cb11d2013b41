/*
 * Scrolls a TabLayout horizontally while an animation runs.
 */
package o;

import android.animation.ValueAnimator;
import com.google.android.material.tabs.TabLayout;

final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private TabLayout scrollView;

    ScrollUpdateListener(TabLayout tabScrollView) {
        this.scrollView = tabScrollView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each frame scrolls to the animator's current Integer value with a vertical offset of 0,
        // so the animator must produce Integer values or the cast throws.
        this.scrollView.scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
    }
}
