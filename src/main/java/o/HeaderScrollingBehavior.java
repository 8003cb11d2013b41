/*
 * A coordinator layout behavior that places a view directly below a dependency view chosen by the
 * subclass. The view is given the parent's full height and is shifted up by an offset derived from
 * scrollRange and the subclass's scroll ratio. onMeasureChild measures only children whose height
 * is MATCH_PARENT or WRAP_CONTENT. layoutChild builds targetRect from the dependency's bottom edge
 * and records the remaining gap in offset. When there is no dependency, both methods fall back to
 * default handling.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public abstract class HeaderScrollingBehavior extends OffsetBehavior<View> {
    private int offset = 0;
    private Rect outRect = new Rect();
    public int scrollRange;
    public final Rect targetRect = new Rect();

    protected abstract View findDependency(List<View> list);

    public HeaderScrollingBehavior() {
    }

    public HeaderScrollingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onMeasureChild(androidx.coordinatorlayout.widget.CoordinatorLayout parent, View view, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int childHeight = view.getLayoutParams().height;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; a fixed height returns false and keeps the
        // default measurement.
        if (childHeight == -1 || childHeight == -2) {
            View findDependency = findDependency(parent.AudioAttributesCompatParcelizer(view));
            if (findDependency != null) {
                int size = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // If the height spec carries no size, the parent's current height is used. If it
                // does carry a size and the dependency fits system windows, the top and bottom
                // insets are added back.
                if (size > 0) {
                    if (BackgroundHelper.fitsSystemWindows(findDependency)) {
                        ViewMargins viewMargins = parent.read;
                        if (viewMargins != null) {
                            size += viewMargins.getTop() + viewMargins.getBottom();
                        }
                    }
                } else {
                    size = parent.getHeight();
                }
                // Available height is the size plus the dependency's child height minus its
                // measured height, and with the default getChildHeight these cancel, so 800 + 120
                // - 120 = 800. MATCH_PARENT gets an EXACTLY spec (1073741824) and WRAP_CONTENT
                // gets AT_MOST (Integer.MIN_VALUE).
                parent.IconCompatParcelizer(view, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec((size + getChildHeight(findDependency)) - findDependency.getMeasuredHeight(), childHeight == -1 ? 1073741824 : Integer.MIN_VALUE), heightUsed);
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void layoutChild(androidx.coordinatorlayout.widget.CoordinatorLayout parent, View view, int i) {
        View findDependency = findDependency(parent.AudioAttributesCompatParcelizer(view));
        if (findDependency != null) {
            androidx.coordinatorlayout.widget.CoordinatorLayout.write layoutParams = (androidx.coordinatorlayout.widget.CoordinatorLayout.write) view.getLayoutParams();
            Rect rect = this.targetRect;
            rect.set(parent.getPaddingLeft() + layoutParams.leftMargin, findDependency.getBottom() + layoutParams.topMargin, (parent.getWidth() - parent.getPaddingRight()) - layoutParams.rightMargin, ((findDependency.getBottom() + parent.getHeight()) - parent.getPaddingBottom()) - layoutParams.bottomMargin);
            ViewMargins viewMargins = parent.read;
            // Horizontal insets shrink the target only when the parent fits system windows and the
            // child does not.
            if (viewMargins != null && BackgroundHelper.fitsSystemWindows(parent) && !BackgroundHelper.fitsSystemWindows(view)) {
                rect.left += viewMargins.getLeft();
                rect.right -= viewMargins.getRight();
            }
            Rect rect2 = this.outRect;
            int gravity = layoutParams.write;
            if (gravity == 0) {
                // 8388659 is Gravity.TOP | Gravity.START, used when the layout params set no
                // gravity.
                gravity = 8388659;
            }
            GravityLayoutHelper.apply(gravity, view.getMeasuredWidth(), view.getMeasuredHeight(), rect, rect2, i);
            // The parameter i is reused to hold the upward shift, which is applied to both the top
            // and bottom edges.
            i = computeOffset(findDependency);
            view.layout(rect2.left, rect2.top - i, rect2.right, rect2.bottom - i);
            // Records how far the placed top sits below the dependency's bottom, measured before
            // the shift.
            this.offset = rect2.top - findDependency.getBottom();
            return;
        }
        super.layoutChild(parent, view, i);
        this.offset = 0;
    }

    /**
     * Scales scrollRange by getScrollRatio and clamps the result to between 0 and scrollRange. For
     * example, a range of 200 with ratio 0.5 gives 100, and ratio 1.5 gives 200; a range of 0
     * returns 0 without calling getScrollRatio.
     */
    protected final int computeOffset(View view) {
        int i = this.scrollRange;
        if (i == 0) {
            return 0;
        }
        int scrollRatio = (int) (((float) i) * getScrollRatio(view));
        if (scrollRatio < 0) {
            return 0;
        }
        if (scrollRatio > i) {
            return i;
        }
        return scrollRatio;
    }

    public int getChildHeight(View view) {
        return view.getMeasuredHeight();
    }

    protected final int getOffset() {
        return this.offset;
    }

    protected float getScrollRatio(View view) {
        return 1.0f;
    }
}
