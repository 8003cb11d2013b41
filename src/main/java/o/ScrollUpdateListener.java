package o;

import android.animation.ValueAnimator;

final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private TabScrollView scrollView;

    ScrollUpdateListener(TabScrollView tabScrollView) {
        this.scrollView = tabScrollView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.scrollView.scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
    }
}
