package app;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the view when the shrinking reveal ends. Cancel, repeat and start do nothing.
 */
final class ViewHideListener implements Animator.AnimatorListener {
    private View view;

    ViewHideListener( View view ) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel( Animator animation ) {
    }

    @Override
    public final void onAnimationEnd( Animator animation ) {
        view.setVisibility( View.GONE );
    }

    @Override
    public final void onAnimationRepeat( Animator animation ) {
    }

    @Override
    public final void onAnimationStart( Animator animation ) {
    }
}
