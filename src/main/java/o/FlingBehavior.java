/*
 * CoordinatorLayout behavior that lets a child be dragged vertically and then flung, by moving its
 * top offset. Interception starts a drag on a down event inside the child when canDragView allows
 * it, and claims the gesture once movement passes the touch slop. onTouchEvent then shifts the
 * offset on each move, switches the tracked pointer when one lifts, and on up feeds the tracker's
 * velocity into an OverScroller fling. FlingRunnable applies the scroller's positions on each
 * animation frame until it stops, then calls onFlingFinished. Offset changes go through
 * setOffsetClamped.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class FlingBehavior<V extends View> extends OffsetBehavior<V> {
    /**
     * Id of the pointer whose Y is tracked; -1 when no drag is active.
     */
    private int activePointerId = -1;
    private Runnable flingRunnable;
    private boolean isBeingDragged;
    private int lastMotionY;
    OverScroller scroller;
    /**
     * Scaled touch slop, fetched on the first intercepted event; -1 until then.
     */
    private int touchSlop = -1;
    private VelocityTracker velocityTracker;

    /**
     * The default forbids dragging, so a subclass must override this for drags to start at all.
     */
    protected boolean canDragView(V v) {
        return false;
    }

    protected void onFlingFinished(CoordinatorLayout coordinatorLayout, V v) {
    }

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V v, MotionEvent motionEvent) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        // Action 2 is ACTION_MOVE: once a drag is underway, a move beyond the slop from the last Y
        // takes the gesture over from the child.
        if (motionEvent.getActionMasked() == 2 && this.isBeingDragged) {
            int i = this.activePointerId;
            if (i == -1) {
                return false;
            }
            int findPointerIndex = motionEvent.findPointerIndex(i);
            if (findPointerIndex == -1) {
                return false;
            }
            int y = (int) motionEvent.getY(findPointerIndex);
            if (Math.abs(y - this.lastMotionY) > this.touchSlop) {
                this.lastMotionY = y;
                return true;
            }
        }
        // Action 0 is ACTION_DOWN: reset the pointer and start a drag only if dragging is allowed
        // and the touch lands inside the child.
        if (motionEvent.getActionMasked() == 0) {
            this.activePointerId = -1;
            int x = (int) motionEvent.getX();
            int y2 = (int) motionEvent.getY();
            this.isBeingDragged = canDragView(v) && coordinatorLayout.isPointInChildBounds(v, x, y2);
            if (this.isBeingDragged) {
                this.lastMotionY = y2;
                this.activePointerId = motionEvent.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                OverScroller overScroller = this.scroller;
                // A down during a running fling stops it and intercepts at once, so the touch
                // catches the moving view.
                if (overScroller != null && !overScroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        // Events are recorded while a tracker exists, so the release velocity includes moves seen
        // before interception.
        VelocityTracker velocityTracker2 = this.velocityTracker;
        if (velocityTracker2 != null) {
            velocityTracker2.addMovement(motionEvent);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, V v, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        boolean flung = false;
        // Moves and other pointer events keep the drag going; up and cancel end it.
        endDrag:
        {
            // Action 1 is ACTION_UP, 3 is ACTION_CANCEL and 6 is ACTION_POINTER_UP.
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                    if (findPointerIndex == -1) {
                        return false;
                    }
                    int y = (int) motionEvent.getY(findPointerIndex);
                    int previousY = this.lastMotionY;
                    this.lastMotionY = y;
                    int lowerBound = minOffset(v);
                    // The offset follows the finger: lastMotionY 100 and y 70 ask for getOffset()
                    // minus 30, kept between minOffset (minus the height by default) and 0.
                    setOffsetClamped(coordinatorLayout, v, getOffset() - (previousY - y), lowerBound, 0);
                    break endDrag;
                }
                if (actionMasked != 3) {
                    if (actionMasked == 6) {
                        int newPointerIndex;
                        // When the lifted pointer is index 0, tracking passes to index 1,
                        // otherwise to index 0; its Y is rounded by adding 0.5 before truncating.
                        if (motionEvent.getActionIndex() == 0) {
                            newPointerIndex = 1;
                        } else {
                            newPointerIndex = 0;
                        }
                        this.activePointerId = motionEvent.getPointerId(newPointerIndex);
                        this.lastMotionY = (int) (motionEvent.getY(newPointerIndex) + 0.5f);
                    }
                    break endDrag;
                }
            } else {
                VelocityTracker velocityTracker3 = this.velocityTracker;
                if (velocityTracker3 != null) {
                    velocityTracker3.addMovement(motionEvent);
                    // Units of 1000 give velocity in pixels per second.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
                    // The fling may range from minus maxOffset (minus the view's height by
                    // default) up to 0.
                    int minFlingOffset = -maxOffset(v);
                    Runnable runnable = this.flingRunnable;
                    // A fling still posted is cancelled so two runnables never drive the same
                    // scroller.
                    if (runnable != null) {
                        v.removeCallbacks(runnable);
                        this.flingRunnable = null;
                    }
                    if (this.scroller == null) {
                        this.scroller = new OverScroller(v.getContext());
                    }
                    this.scroller.fling(0, getTopOffset(), 0, Math.round(yVelocity), 0, 0, minFlingOffset, 0);
                    // computeScrollOffset is false when the fling has no motion, so the finish
                    // hook runs at once instead of posting a frame callback.
                    if (this.scroller.computeScrollOffset()) {
                        LayoutDirectionHelper.postOnAnimation(v, this.flingRunnable = new FlingRunnable(coordinatorLayout, v));
                    } else {
                        onFlingFinished(coordinatorLayout, v);
                    }
                    // Marks the up as consumed, so true is returned even though the drag has
                    // ended.
                    flung = true;
                }
            }
            // Reached on up or cancel, not on move or pointer-up; drops the drag state and
            // recycles the tracker.
            this.isBeingDragged = false;
            this.activePointerId = -1;
            VelocityTracker velocityTracker4 = this.velocityTracker;
            if (velocityTracker4 != null) {
                velocityTracker4.recycle();
                this.velocityTracker = null;
            }
        }
        // Only move and pointer-up reach here with a live tracker, since up and cancel released it
        // above.
        VelocityTracker velocityTracker5 = this.velocityTracker;
        if (velocityTracker5 != null) {
            velocityTracker5.addMovement(motionEvent);
        }
        if (!this.isBeingDragged && !flung) {
            return false;
        }
        return true;
    }

    /**
     * Sets the top offset to newOffset clamped into minOffset to maxOffset and returns current
     * minus new; returns 0 without change when minOffset is 0, when the current offset already
     * lies outside the range, or when clamping leaves it unchanged.
     */
    public int setOffsetClamped(CoordinatorLayout coordinatorLayout, V v, int newOffset, int minOffset, int maxOffset) {
        int current = getTopOffset();
        // With the default minOffset, a view of zero height gives minOffset 0 here, so drags
        // cannot move it.
        if (minOffset == 0 || current < minOffset || current > maxOffset) {
            return 0;
        }
        if (newOffset < minOffset) {
            newOffset = minOffset;
        } else if (newOffset > maxOffset) {
            newOffset = maxOffset;
        }
        if (current == newOffset) {
            return 0;
        }
        setTopOffset(newOffset);
        // Example: current -20, newOffset -50 and range -100 to 0 set -50 and return 30.
        return current - newOffset;
    }

    public int getOffset() {
        return getTopOffset();
    }

    protected int minOffset(V v) {
        return -v.getHeight();
    }

    protected int maxOffset(V v) {
        return v.getHeight();
    }

    /**
     * Frame callback that advances the fling and reposts itself while the scroller still has
     * motion.
     */
    final class FlingRunnable implements Runnable {
        private FlingBehavior owner = FlingBehavior.this;
        private final CoordinatorLayout parent;
        private final V view;

        FlingRunnable(CoordinatorLayout coordinatorLayout, V v) {
            this.parent = coordinatorLayout;
            this.view = v;
        }

        @Override
        public final void run() {
            if (this.view != null && this.owner.scroller != null) {
                if (this.owner.scroller.computeScrollOffset()) {
                    // The full int range is passed as bounds, so only the limits given to the
                    // scroller at fling time keep the offset in range.
                    this.owner.setOffsetClamped(this.parent, this.view, this.owner.scroller.getCurrY(), Integer.MIN_VALUE, Integer.MAX_VALUE);
                    LayoutDirectionHelper.postOnAnimation(this.view, this);
                    return;
                }
                this.owner.onFlingFinished(this.parent, this.view);
            }
        }
    }
}
