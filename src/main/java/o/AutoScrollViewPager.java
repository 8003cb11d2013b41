/*
 * ViewPager that moves between pages on a timer and changes touch handling at the first and last
 * page. startAutoScroll posts message 0 after the interval. AutoScrollHandler then moves one page
 * in the current direction, wraps at the ends when cycle is on, and posts the next message, so the
 * loop runs until stopAutoScroll or detach removes it. When stopScrollWhenTouch is set, a
 * touch-down pauses the timer and the matching up resumes it. initScroller swaps in a
 * FixedSpeedScroller by reflection, which lets setScrollDurationFactor stretch page animations.
 */
package o;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {

    /**
     * Delay in milliseconds between automatic page moves; defaults to 1500.
     */
    private long interval;
    /**
     * 0 steps backward; any other value steps forward. The default is 1.
     */
    int direction;
    /**
     * When true, stepping past either end jumps to the opposite end. When false, the pager stays
     * on the end page while the timer keeps ticking.
     */
    boolean cycle;
    private boolean stopScrollWhenTouch;
    /**
     * 1 jumps to the mirrored page when dragging outward at an edge. 2 lets the parent take
     * outward edge drags. Any other value, including the default 0, uses no edge handling.
     */
    private int slideBorderMode;
    boolean borderAnimation;
    private boolean autoScrolling;
    /**
     * Set when a touch-down paused auto scrolling, so the next touch-up knows to restart it.
     */
    private boolean resumeOnUp;
    /**
     * touchX holds the current event's X and downX the X of the latest down event. Comparing them
     * gives the drag direction at the edges.
     */
    private float touchX;
    private float downX;
    /**
     * Stays null if reflection in initScroller fails. setScrollDurationFactor requires it to be
     * non-null.
     */
    private FixedSpeedScroller scroller;
    private Handler handler;

    public AutoScrollViewPager(Context context) {
        super(context);
        interval = 1500L;
        direction = 1;
        cycle = true;
        stopScrollWhenTouch = true;
        slideBorderMode = 0;
        borderAnimation = true;
        autoScrolling = false;
        resumeOnUp = false;
        touchX = 0.0F;
        downX = 0.0F;
        scroller = null;
        handler = new AutoScrollHandler();
        initScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        interval = 1500L;
        direction = 1;
        cycle = true;
        stopScrollWhenTouch = true;
        slideBorderMode = 0;
        borderAnimation = true;
        autoScrolling = false;
        resumeOnUp = false;
        touchX = 0.0F;
        downX = 0.0F;
        scroller = null;
        handler = new AutoScrollHandler();
        initScroller();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Handler handler1 = handler;
        if (handler1 != null) {
            // Drops every pending tick so no page move fires after the view leaves the window.
            handler1.removeCallbacksAndMessages(null);
        }
    }

    public final void startAutoScroll() {
        autoScrolling = true;
        long l = interval;
        // Removing first keeps at most one pending tick, so calling start repeatedly does not
        // speed up scrolling.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, l);
    }

    public final void stopAutoScroll() {
        autoScrolling = false;
        resumeOnUp = false;
        // Clearing resumeOnUp keeps a finger lift that is still pending from restarting scrolling
        // after an explicit stop.
        handler.removeMessages(0);
    }

    public void setScrollDurationFactor(double d) {
        scroller.scrollFactor = d;
    }

    // Replaces ViewPager's private scroller so the scroll duration can be scaled
    private void initScroller() {
        try {
            // Both field names must match ViewPager's private fields. If either lookup fails, the
            // exception is logged and the pager keeps its own scroller. sInterpolator is static,
            // hence get(null).
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field field1 = ViewPager.class.getDeclaredField("sInterpolator");
            field1.setAccessible(true);
            scroller = new FixedSpeedScroller(getContext(), (Interpolator) field1.get(null));
            field.set(this, scroller);
            return;
        } catch (Exception exception) {
            AppLogger.log(exception);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        if (stopScrollWhenTouch) {
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Scrolling resumes on up only if this
            // touch's down paused it.
            if (motionevent.getAction() == 0 && autoScrolling) {
                resumeOnUp = true;
                autoScrolling = false;
                handler.removeMessages(0);
            } else if (motionevent.getAction() == 1 && resumeOnUp) {
                resumeOnUp = false;
                autoScrolling = true;
                long l = interval;
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, l);
            }
        }
        // Edge handling applies when the drag heads outward at page 0 (downX <= touchX) or at the
        // last page (downX >= touchX). A still finger counts as outward.
        if (slideBorderMode == 2 || slideBorderMode == 1) {
            touchX = motionevent.getX();
            if (motionevent.getAction() == 0) {
                downX = touchX;
            }
            int currentItem = getCurrentItem();
            PagerAdapter pageradapter = getAdapter();
            int count;
            if (pageradapter == null) {
                count = 0;
            } else {
                count = pageradapter.getCount();
            }
            if (currentItem == 0 && downX <= touchX || currentItem == count - 1 && downX >= touchX) {
                if (slideBorderMode == 2) {
                    // Allows the parent to intercept, so an outer scrolling container can take the
                    // drag past the edge.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (count > 1) {
                        // Jumps to the mirrored page. With 5 pages, index 4 goes to 5-4-1 = 0 and
                        // index 0 goes to 4. Single-page adapters skip the jump.
                        setCurrentItem((count - currentItem) - 1, borderAnimation);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(motionevent);
            }
        }
        // Every other touch keeps the parent from intercepting, so the pager owns the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(motionevent);
    }

    public void setInterval(long l) {
        interval = l;
    }

    public void setDirection(int i) {
        direction = i;
    }

    public void setCycle(boolean flag) {
        cycle = flag;
    }

    public void setStopScrollWhenTouch(boolean flag) {
        stopScrollWhenTouch = flag;
    }

    public void setSlideBorderMode(int i) {
        slideBorderMode = i;
    }

    public void setBorderAnimation(boolean flag) {
        borderAnimation = flag;
    }

    final class AutoScrollHandler extends Handler {

        private AutoScrollViewPager pager;

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // Example: 3 pages, direction 1, current 2 gives next 3, which equals count. With
            // cycle on, it jumps to 0 using borderAnimation; ordinary steps always animate.
            if (message.what == 0) {
                AutoScrollViewPager autoscrollviewpager = pager;
                PagerAdapter pageradapter = autoscrollviewpager.getAdapter();
                int currentItem = autoscrollviewpager.getCurrentItem();
                if (pageradapter != null) {
                    int count = pageradapter.getCount();
                    if (count > 1) {
                        if (autoscrollviewpager.direction == 0) {
                            currentItem--;
                        } else {
                            currentItem++;
                        }
                        if (currentItem < 0) {
                            if (autoscrollviewpager.cycle) {
                                autoscrollviewpager.setCurrentItem(count - 1, autoscrollviewpager.borderAnimation);
                            }
                        } else if (currentItem == count) {
                            if (autoscrollviewpager.cycle) {
                                autoscrollviewpager.setCurrentItem(0, autoscrollviewpager.borderAnimation);
                            }
                        } else {
                            autoscrollviewpager.setCurrentItem(currentItem, true);
                        }
                    }
                }
                // The next tick is posted even when no page moved (no adapter, fewer than two
                // pages, or cycle off at an end). Only stopAutoScroll or detach ends the loop.
                pager.handler.removeMessages(0);
                pager.handler.sendEmptyMessageDelayed(0, pager.interval);
            }
        }

        private AutoScrollHandler() {
            super();
            pager = AutoScrollViewPager.this;
        }

    }
}
