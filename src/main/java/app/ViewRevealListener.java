/*
 * Animator listener that makes its view visible as soon as a reveal animation starts, so the
 * growing circle can be drawn; the end, cancel and repeat callbacks do nothing.
 */
package app;

import android.animation.Animator;
import android.view.View;

final class ViewRevealListener implements Animator.AnimatorListener {
    private View view;

    ViewRevealListener( View view ) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel( Animator animation ) {
    }

    @Override
    public final void onAnimationEnd( Animator animation ) {
    }

    @Override
    public final void onAnimationRepeat( Animator animation ) {
    }

    @Override
    public final void onAnimationStart( Animator animation ) {
        view.setVisibility( View.VISIBLE );
    }
}
