/*
 * Keeps a FocusIndicatorView's animating flag in step with its frame animation, and delivers any
 * focus result that arrived mid-animation.
 */
package o;

import android.view.animation.Animation;

final class FocusAnimationListener implements Animation.AnimationListener {
  private FocusIndicatorView connectivity;

  FocusAnimationListener(FocusIndicatorView connectivity) {
    this.connectivity = connectivity;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    this.connectivity.animating = false;
    // focusLocked means onAutoFocus held back its finish step. That step is now posted with a 100
    // ms delay and the flag is cleared.
    if (this.connectivity.focusLocked) {
      FocusIndicatorView.access$5400(this.connectivity);
      FocusIndicatorView.access$5200(this.connectivity);
    }
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    this.connectivity.animating = true;
  }
}
