package o;

import android.view.ViewGroup;

/** Ends o.FocusIndicatorView's indication once focusing is done: the indicator leaves the container it was added to. */
final class FocusFinishRunnable implements Runnable {
  private final FocusIndicatorView view;

  FocusFinishRunnable(FocusIndicatorView view) {
    this.view = view;
  }

  @Override
  public void run() {
    if (view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }
}
