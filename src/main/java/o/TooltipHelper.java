/*
 * Shows a tooltip popup for a view after a long press, or after a hover pointer rests for the
 * long-press timeout. setup installs a helper as the view's long-click and hover listener, or
 * strips those listeners when the text is empty. Two static slots keep at most one helper with a
 * scheduled show and one with a popup on screen: setPendingHelper cancels the earlier schedule,
 * and show hides the earlier active helper. The popup is placed above or below the anchor, added
 * to the window manager, and removed by a delayed hide, a hover exit or the anchor detaching.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

class TooltipHelper implements View.OnLongClickListener, View.OnHoverListener, View.OnAttachStateChangeListener {

  /**
   * Helper whose delayed show is posted; replacing it through setPendingHelper cancels the earlier
   * post.
   */
  private static TooltipHelper sPendingHelper;
  /**
   * Helper whose popup is currently on screen.
   */
  private static TooltipHelper sActiveHelper;

  private final View mAnchor;
  private final CharSequence mTooltipText;
  /**
   * Hover moves within this many pixels of the last anchor point do not restart the show delay.
   */
  private final int mHoverSlop;

  /**
   * Last hover point in anchor coordinates, or Integer.MAX_VALUE after clearAnchor, so the next
   * hover move always counts as moved.
   */
  private int mAnchorX;
  private int mAnchorY;

  /**
   * Chooses the vertical placement rule, the hide delay and whether hover events are ignored.
   */
  private boolean mFromTouch;
  private TooltipSupport.TooltipPopup mPopup;

  private final Runnable mShowRunnable =
      new Runnable() {
        @Override
        public void run() {
          show(false);
        }
      };

  private final Runnable mHideRunnable =
      new Runnable() {
        @Override
        public void run() {
          hide();
        }
      };

  public static void setup(View view, CharSequence tooltipText) {

    // A pending show for this view is cancelled before the view is reconfigured.
    if (sPendingHelper != null && sPendingHelper.mAnchor == view) {
      setPendingHelper(null);
    }
    if (TextUtils.isEmpty(tooltipText)) {
      if (sActiveHelper != null && sActiveHelper.mAnchor == view) {
        sActiveHelper.hide();
      }

      view.setOnLongClickListener(null);
      view.setLongClickable(false);
      view.setOnHoverListener(null);

    } else {

      // The constructor registers the instance as the view's listener, so it stays reachable
      // through the view.
      new TooltipHelper(view, tooltipText);
    }
  }

  private TooltipHelper(View anchor, CharSequence tooltipText) {

    mAnchor = anchor;
    mTooltipText = tooltipText;
    mHoverSlop = TouchSlopProvider.getScaledTouchSlop(ViewConfiguration.get(mAnchor.getContext()));

    clearAnchor();

    mAnchor.setOnLongClickListener(this);
    mAnchor.setOnHoverListener(this);
  }

  @Override
  public boolean onLongClick(View v) {

    mAnchorX = v.getWidth() / 2;
    mAnchorY = v.getHeight() / 2;
    show(true);

    return true;
  }

  @Override
  public boolean onHover(View v, MotionEvent event) {

    // While a touch-shown tooltip is up, hover events are ignored.
    if (mPopup != null && mFromTouch) {
      return false;
    }

    final AccessibilityManager accessibilityManager =
        (AccessibilityManager) mAnchor.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

    // With touch exploration on, hover events are passed through without showing tooltips.
    if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
      return false;
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_HOVER_MOVE:
        // Moves within the slop do nothing; larger ones restart the delay. With slop 8 and anchor
        // (10,10), a move to (15,12) is ignored and one to (20,10) reschedules the show.
        if (mAnchor.isEnabled() && mPopup == null) {
          if (updateAnchorIfMoved(event)) {
            setPendingHelper(this);
          }
        }
        break;
      case MotionEvent.ACTION_HOVER_ENTER:
        break;
      case MotionEvent.ACTION_HOVER_EXIT:
        clearAnchor();
        hide();
        break;
    }

    return false;
  }

  @Override
  public void onViewAttachedToWindow(View view) {}

  @Override
  public void onViewDetachedFromWindow(View view) {
    hide();
  }

  void show(boolean fromTouch) {

    // Without window focus nothing changes, not even the pending slot.
    if (!BackgroundHelper.hasWindowFocus(mAnchor)) {
      return;
    }

    setPendingHelper(null);
    if (sActiveHelper != null) {
      sActiveHelper.hide();
    }
    sActiveHelper = this;

    mFromTouch = fromTouch;

    final TooltipSupport.TooltipPopup popup = new TooltipSupport.TooltipPopup(mAnchor.getContext());
    mPopup = popup;

    int anchorX = mAnchorX;
    final int anchorY = mAnchorY;

    if (popup.contentView.getParent() != null) {
      popup.hide();
    }
    popup.messageView.setText(mTooltipText);

    final WindowManager.LayoutParams params = popup.layoutParams;
    params.token = mAnchor.getApplicationWindowToken();

    final int preciseThreshold = popup.context.getResources().getDimensionPixelOffset(2131165878);
    // An anchor narrower than the threshold gets its tooltip centered on the view, not on the
    // pointer.
    if (mAnchor.getWidth() < preciseThreshold) {
      anchorX = mAnchor.getWidth() / 2;
    }

    final int offsetBelow;
    final int offsetAbove;
    // On a tall enough anchor the tooltip sits a fixed distance above or below the pointer;
    // otherwise it clears the anchor's top or bottom edge.
    if (mAnchor.getHeight() >= preciseThreshold) {
      final int offsetExtra = popup.context.getResources().getDimensionPixelOffset(2131165877);
      offsetBelow = anchorY + offsetExtra;
      offsetAbove = anchorY - offsetExtra;
    } else {
      offsetBelow = mAnchor.getHeight();
      offsetAbove = 0;
    }

    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

    final int tooltipOffset =
        popup.context.getResources().getDimensionPixelOffset(mFromTouch ? 2131165881 : 2131165880);

    // Use the activity's decor view unless the anchor already sits in an application window.
    View rootView = mAnchor.getRootView();
    final ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
    if (!(rootParams instanceof WindowManager.LayoutParams)
        || ((WindowManager.LayoutParams) rootParams).type != WindowManager.LayoutParams.TYPE_APPLICATION) {
      for (Context context = mAnchor.getContext();
          context instanceof ContextWrapper;
          context = ((ContextWrapper) context).getBaseContext()) {
        if (context instanceof Activity) {
          rootView = ((Activity) context).getWindow().getDecorView();
          break;
        }
      }
    }

    if (rootView != null) {
      rootView.getWindowVisibleDisplayFrame(popup.displayFrame);
      // A frame whose left and top are both negative is treated as unusable.
      if (popup.displayFrame.left < 0 && popup.displayFrame.top < 0) {
        // No usable frame: fall back to the full display below the status bar.
        final Resources resources = popup.context.getResources();
        final int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
        final int statusBarHeight = statusBarId != 0 ? resources.getDimensionPixelSize(statusBarId) : 0;
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        popup.displayFrame.set(0, statusBarHeight, metrics.widthPixels, metrics.heightPixels);
      }

      rootView.getLocationOnScreen(popup.rootLocation);
      mAnchor.getLocationOnScreen(popup.anchorLocation);
      // Anchor position is made relative to the root view, the frame the window offsets are
      // applied in.
      popup.anchorLocation[0] -= popup.rootLocation[0];
      popup.anchorLocation[1] -= popup.rootLocation[1];

      // With horizontal centering, x is an offset from the root's center: anchor at 100, pointer
      // 20 into it and root width 400 gives 100 + 20 - 200 = -80.
      params.x = popup.anchorLocation[0] + anchorX - rootView.getWidth() / 2;

      final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      popup.contentView.measure(spec, spec);
      final int tooltipHeight = popup.contentView.getMeasuredHeight();

      final int yAbove = popup.anchorLocation[1] + offsetAbove - tooltipOffset - tooltipHeight;
      final int yBelow = popup.anchorLocation[1] + offsetBelow + tooltipOffset;
      // Touch prefers above and drops below only if above would start off the top; hover prefers
      // below unless the tooltip would pass the display frame's height.
      if (mFromTouch) {
        if (yAbove < 0) {
          params.y = yBelow;
        } else {
          params.y = yAbove;
        }
      } else if (tooltipHeight + yBelow <= popup.displayFrame.height()) {
        params.y = yBelow;
      } else {
        params.y = yAbove;
      }
    }

    ((WindowManager) popup.context.getSystemService(Context.WINDOW_SERVICE))
        .addView(popup.contentView, popup.layoutParams);

    // Detaching the anchor then hides the tooltip through onViewDetachedFromWindow.
    mAnchor.addOnAttachStateChangeListener(this);

    long hideDelay;
    // Touch tooltips stay 2500 ms; hover ones stay 15000 ms, or 3000 ms when bit 1 of the flags is
    // set, minus the long-press timeout. With a 400 ms timeout that gives 14600 or 2600 ms.
    if (mFromTouch) {
      hideDelay = 2500;
    } else {
      final long accessibilityTimeout = 15000;
      if ((BackgroundHelper.getAccessibilityFlags(mAnchor) & 1) == 1) {
        hideDelay = 3000 - ViewConfiguration.getLongPressTimeout();
      } else {
        hideDelay = accessibilityTimeout - ViewConfiguration.getLongPressTimeout();
      }
    }

    // Any earlier hide is dropped so only this delay applies.
    mAnchor.removeCallbacks(mHideRunnable);
    mAnchor.postDelayed(mHideRunnable, hideDelay);
  }

  void hide() {

    // Only the active helper tears down its popup, and clearing the anchor makes the next hover
    // move count as moved.
    if (sActiveHelper == this) {

      sActiveHelper = null;
      if (mPopup != null) {

        mPopup.hide();
        mPopup = null;
        clearAnchor();

        mAnchor.removeOnAttachStateChangeListener(this);
      }
    }

    if (sPendingHelper == this) {

      setPendingHelper(null);
    }

    // The hide runnable is cancelled even when this helper was neither active nor pending.
    mAnchor.removeCallbacks(mHideRunnable);
  }

  private static void setPendingHelper(TooltipHelper helper) {

    // The previous helper's show is cancelled before the slot changes, so at most one show is ever
    // posted.
    if (sPendingHelper != null) {
      sPendingHelper.cancelShow();
    }

    sPendingHelper = helper;

    if (sPendingHelper != null) {
      sPendingHelper.scheduleShow();
    }
  }

  private void scheduleShow() {

    mAnchor.postDelayed(mShowRunnable, ViewConfiguration.getLongPressTimeout());
  }

  private void cancelShow() {

    mAnchor.removeCallbacks(mShowRunnable);
  }

  private boolean updateAnchorIfMoved(MotionEvent event) {

    final int newAnchorX = (int) event.getX();
    final int newAnchorY = (int) event.getY();
    if (Math.abs(newAnchorX - mAnchorX) <= mHoverSlop
        && Math.abs(newAnchorY - mAnchorY) <= mHoverSlop) {
      return false;
    }

    mAnchorX = newAnchorX;
    mAnchorY = newAnchorY;
    return true;
  }

  private void clearAnchor() {

    mAnchorX = Integer.MAX_VALUE;
    mAnchorY = Integer.MAX_VALUE;
  }
}
