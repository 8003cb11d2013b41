/*
 * Square overlay that marks a camera focus point. It sizes itself from the screen and centres on
 * the point given in Options. When attached to a window, it adds a frame image and a target image
 * and starts their entry animations. When the camera reports a focus result, the frame is tinted
 * and a FocusFinishRunnable is posted after 250 ms. If the frame is still animating, focusLocked
 * is set instead so that FocusAnimationListener posts the runnable once the animation ends.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import java.util.Random;

public class FocusIndicatorView extends RelativeLayout implements Camera.AutoFocusCallback {
  /**
   * True from the start to the end of the frame animation, as set by FocusAnimationListener.
   */
  boolean animating;

  /**
   * Set when a focus result arrives mid-animation, and cleared by FocusAnimationListener after it
   * posts the finish step.
   */
  boolean focusLocked;

  ViewGroup container;

  private Random random;

  private int duration;

  private Interpolator interpolator;

  private final Point center;

  private int size;

  private IndicatorImageView targetView;

  private IndicatorImageView frameView;

  public FocusIndicatorView(Context ctx, Options options, byte b) {
    this(ctx, options);
  }

  static boolean access$5200(FocusIndicatorView view) {
    view.focusLocked = false;
    return false;
  }

  private FocusIndicatorView(Context context, Options options) {
    super(context);
    this.random = new Random();
    this.center = options.point;
    this.duration = 0;
    // size is still 0 on construction, so it is derived from the shorter screen side: 25% on
    // tablets or foldables, otherwise 33.3%. For example, a 1080 x 2400 phone gives (int)(1080 *
    // 33.3 / 100) = 359.
    if (this.size == 0) {
      Display display = ((WindowManager) this.getContext().getSystemService("window")).getDefaultDisplay();
      Point screen = new Point();
      display.getSize(screen);
      int width = screen.x;
      int shorterSide = screen.y;
      if (width < shorterSide) {
        shorterSide = width;
      }

      float percent;
      if (common.DeviceInfo.INSTANCE.isTabletOrFoldable()) {
        percent = 25.0F;
      } else {
        percent = 33.3F;
      }

      this.size = (int) (shorterSide * percent / 100.0F);
    }

    int size = this.size;
    this.setLayoutParams(new RelativeLayout.LayoutParams(size, size));

    // Measures first so that getMeasuredWidth and getMeasuredHeight are available. The top-left
    // corner is then offset from the centre point by half of each.
    this.measure(0, 0);
    this.setX((float) (this.center.x - this.getMeasuredWidth() / 2));
    this.setY((float) (this.center.y - this.getMeasuredHeight() / 2));
    this.setAlpha(1.0F);
    // Overshoot with tension 3 makes the animations that use it swing past their end values before
    // settling. With duration left at 0, every animation runs 800 ms.
    if (this.interpolator == null) {
      this.interpolator = new OvershootInterpolator(3.0F);
    }

    if (this.duration == 0) {
      this.duration = 800;
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    this.container = (ViewGroup) this.getParent();
    ViewGroup container = this.container;
    // Turning off clipping on the parent and on this view lets rotated or overshooting images draw
    // past the view's bounds. The parent may be null.
    if (container != null) {
      container.setClipChildren(false);
      this.container.setClipToPadding(false);
    }

    this.setClipChildren(false);
    this.setClipToPadding(false);

    this.frameView = new IndicatorImageView(this.getContext());
    // Match-parent size with rule 13 (CENTER_IN_PARENT) centres each image. The same params object
    // is reused for the target, and tint -1 is opaque white applied with SRC_ATOP.
    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(-1, -1);
    layout.addRule(13);
    IndicatorImageView frame = this.frameView;
    frame.setLayoutParams(layout);
    frame.setImageResource(com.acura.travelhq.R.drawable.vector_camera_frame);
    PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
    int tint = -1;
    frame.setColorFilter(tint, mode);
    this.addView(frame);

    this.targetView = new IndicatorImageView(this.getContext());
    layout.addRule(13);

    IndicatorImageView target = this.targetView;
    target.setLayoutParams(layout);
    target.setImageResource(com.acura.travelhq.R.drawable.vector_camera_target);
    target.setColorFilter(tint, mode);
    this.addView(target);

    // Frame: rotates in from a random side (-45 or 45 degrees) while shrinking.
    float angle = 45.0F;

    float frameAngle;
    if (!this.random.nextBoolean()) {
      frameAngle = angle;
    } else {
      frameAngle = -angle;
    }

    // Pivot type 1 with 0.5 rotates and scales around each image's own centre.
    Animation frameRotateAnimation = new RotateAnimation(frameAngle, 0.0F, 1, 0.5F, 1, 0.5F);

    Interpolator anim = this.interpolator;

    frameRotateAnimation.setInterpolator(anim);

    int frameDuration = this.duration;
    frameRotateAnimation.setDuration(frameDuration);

    Animation frameScaleAnimation = new ScaleAnimation(1.0F, 0.7F, 1.0F, 0.7F, 1, 0.5F, 1, 0.5F);
    frameScaleAnimation.setDuration(frameDuration);
    frameScaleAnimation.setInterpolator(this.interpolator);

    // Fill-after leaves the frame at 0 degrees and 70% scale when finished. Only this set carries
    // the listener, so animating tracks the frame alone.
    AnimationSet frameAnimationSet = new AnimationSet(false);
    frameAnimationSet.addAnimation(frameRotateAnimation);
    frameAnimationSet.addAnimation(frameScaleAnimation);
    frameAnimationSet.setFillEnabled(true);
    frameAnimationSet.setFillAfter(true);

    frameAnimationSet.setAnimationListener(new FocusAnimationListener(this));
    this.frameView.startAnimation(frameAnimationSet);

    // Target: fades in, rotates from a random side (-15 or 15 degrees) and grows.
    if (!this.random.nextBoolean()) {
      angle = 15.0F;
    } else {
      angle = -15.0F;
    }

    Animation targetRotateAnimation = new RotateAnimation(angle, 0.0F, 1, 0.5F, 1, 0.5F);
    targetRotateAnimation.setInterpolator(this.interpolator);

    int targetDuration = this.duration;
    targetRotateAnimation.setDuration(targetDuration);

    // The target grows from 15% to 35% without the overshoot interpolator. Its fade reaches full
    // opacity after a third of the duration, 266 ms at 800.
    Animation targetScaleAnimation = new ScaleAnimation(0.15F, 0.35F, 0.15F, 0.35F, 1, 0.5F, 1, 0.5F);
    targetScaleAnimation.setDuration(targetDuration);

    Animation targetAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);

    // The fade-in takes a third of the duration.
    targetAlphaAnimation.setDuration(targetDuration / 3);
    AnimationSet targetAnimationSet = new AnimationSet(false);
    targetAnimationSet.addAnimation(targetAlphaAnimation);
    targetAnimationSet.addAnimation(targetRotateAnimation);
    targetAnimationSet.addAnimation(targetScaleAnimation);

    targetAnimationSet.setFillAfter(true);
    targetAnimationSet.setFillEnabled(true);

    this.targetView.startAnimation(targetAnimationSet);
  }

  @Override
  @Deprecated
  public void onAutoFocus(boolean focused, Camera camera) {
    int color;

    // Picks one of two colors by the focus result and tints the frame with it.
    if (focused) {
      color = Color.parseColor("");
    } else {
      color = Color.parseColor("");
    }

    IndicatorImageView frame = this.frameView;
    PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;

    frame.setColorFilter(color, mode);

    // If the frame animation is still running, the finish step is left to FocusAnimationListener
    // via focusLocked instead of being posted now.
    if (!this.animating) {
      FocusFinishRunnable finish = new FocusFinishRunnable(this);
      this.postDelayed(finish, 250L);
    } else {
      this.focusLocked = true;
    }
  }

  /**
   * Posts the finish step with the shorter 100 ms delay used after the frame animation ends.
   */
  static void access$5400(FocusIndicatorView view) {
    view.postDelayed(new FocusFinishRunnable(view), 100L);
  }

  /**
   * Construction inputs, where point is the screen position the indicator centres on.
   */
  public static final class Options {
    public final Context context;
    final Point point;

    public Options(Context context, Point point) {
      this.context = context;
      this.point = point;
    }
  }
}
