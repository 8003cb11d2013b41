/*
 * A frame layout that holds a ViewPager as its first child and lets children draw past their
 * bounds. Touches anywhere in the container are shifted and handed to the pager. The container
 * also listens to the pager's scrolling so it can redraw while pages move.
 */
package o;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private Point center = new Point();
    private Point downPoint = new Point();
    private boolean isScrolling = false;
    private ViewPager viewPager;

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
    }

    public PagerContainer(Context context) {
        super(context);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setClipChildren(false);
    }

    @Override
    // android.view.View
    protected void onFinishInflate() {
        try {
            // A missing first child, or a child of another type, fails here and is rethrown as the
            // state error below.
            this.viewPager = (ViewPager) getChildAt(0);
            this.viewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override // android.view.View
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        this.center.x = i / 2;
        this.center.y = i2 / 2;
    }

    // Forwards touches to the pager as if they started at the container's center.
    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.downPoint.x = (int) motionEvent.getX();
            this.downPoint.y = (int) motionEvent.getY();
        }
        // Every event in a gesture is shifted by the center minus the down point, so the gesture
        // appears to start at the center. In a 400x200 container, a down at (50,100) shifts all
        // events by (150,0).
        motionEvent.offsetLocation(this.center.x - this.downPoint.x, this.center.y - this.downPoint.y);
        return this.viewPager.dispatchTouchEvent(motionEvent);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
        if (this.isScrolling) {
            // Redraws only while a scroll is under way, so the container repaints as the pager
            // moves.
            invalidate();
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
        // State 0 is idle; any other state counts as scrolling.
        this.isScrolling = i != 0;
    }
}
