/*
 * Lays out inspector item views in a single column, adding the spacing and drawing supplied by the
 * inspector's list of decorations. onMeasure and onLayout both ask the decorations for insets
 * again for each child. They keep the summed result in the shared decorationInsets field, which
 * later steps read straight after each measure call. dispatchDraw lets every decoration paint
 * below the children and then over them. Every child must be an InspectorItemView, because the
 * insets lookup casts each child to that type.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.ui.inspector.PropertyInspector;

/**
 * Stacks inspector item views vertically, applying the inspector's item decorations as insets.
 */
public final class NoOpDataUploader extends ViewGroup {
    private final PropertyInspector inspector;
    /**
     * Holds the summed insets of whichever child was measured or laid out last. It is overwritten
     * for each child.
     */
    private final Rect decorationInsets = new Rect();
    /**
     * Scratch rectangle that each decoration fills on its own before its values are added to the
     * total.
     */
    private final Rect tempRect = new Rect();
    /**
     * Sum of the top and bottom insets of all children. It is recomputed only when the height spec
     * is not EXACTLY.
     */
    public int totalDecorationHeight = 0;

    public NoOpDataUploader(Context context, PropertyInspector propertyInspector) {
        super(context);
        this.inspector = propertyInspector;
    }

    /**
     * Measures one child after taking away the space already used, its margins and its decoration
     * insets. As a side effect it leaves that child's insets in decorationInsets.
     */
    private void measureChildWithDecorations(View view, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        getDecorationInsets((InspectorItemView) view, this.decorationInsets);
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            widthUsed = widthUsed + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            heightUsed = heightUsed + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
        }
        // getChildMeasureSpec subtracts the combined padding, margins and insets from the parent
        // size and combines the rest with the child's requested width or height.
        view.measure(ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, this.decorationInsets.left + this.decorationInsets.right + widthUsed, layoutParams.width),
                ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec, this.decorationInsets.top + this.decorationInsets.bottom + heightUsed, layoutParams.height));
    }

    /**
     * Adds up the offsets from every decoration. Example: offsets top 4 and top 2 give a total top
     * of 6.
     */
    private void getDecorationInsets(InspectorItemView itemView, Rect rect) {
        // Resetting first matters, because the loop only adds values and the rectangle is reused
        // across children.
        rect.set(0, 0, 0, 0);
        for (PropertyInspector.write decoration : this.inspector.write) {
            // Clearing the scratch rectangle means a decoration that sets nothing adds zero.
            this.tempRect.set(0, 0, 0, 0);
            decoration.getItemOffsets(this.tempRect, itemView, this.inspector);
            rect.left += this.tempRect.left;
            rect.top += this.tempRect.top;
            rect.right += this.tempRect.right;
            rect.bottom += this.tempRect.bottom;
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        for (PropertyInspector.write decoration : this.inspector.write) {
            decoration.onDraw(canvas, this.inspector);
        }
        // Children are drawn between the two decoration passes, so onDraw ends up beneath the
        // items and onDrawOver ends up on top of them.
        super.dispatchDraw(canvas);
        for (PropertyInspector.write decoration : this.inspector.write) {
            decoration.onDrawOver(canvas, this.inspector);
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            getDecorationInsets((InspectorItemView) childAt, this.decorationInsets);
            int childLeft = getPaddingLeft() + this.decorationInsets.left;
            if (childAt.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
                childLeft += marginLayoutParams.leftMargin;
                childTop += marginLayoutParams.topMargin;
            }
            // The child starts below its top inset. Example: padding top 8 and inset top 4 place
            // the first child at 12.
            int insetTop = childTop + this.decorationInsets.top;
            childAt.layout(childLeft, insetTop, childAt.getMeasuredWidth() + childLeft, childAt.getMeasuredHeight() + insetTop);
            // The next child starts after this child's height and bottom inset. Example: 12 + 40 +
            // 6 gives 58. The bottom margin is not added.
            childTop = insetTop + childAt.getMeasuredHeight() + this.decorationInsets.bottom;
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int index = 0;
        // 1073741824 is MeasureSpec.EXACTLY. With an exact width, the spec's size is used and this
        // loop is skipped.
        if (widthMode != 1073741824) {
            width = horizontalPadding;
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                measureChildWithDecorations(childAt, widthMeasureSpec, horizontalPadding, heightMeasureSpec, 0);
                // The result is the widest child plus its own horizontal insets, which were just
                // stored by measureChildWithDecorations. It never drops below the horizontal
                // padding.
                width = Math.max(childAt.getMeasuredWidth() + this.decorationInsets.left + this.decorationInsets.right, width);
            }
        }
        // With an exact height, the children are not measured in this branch, and
        // totalDecorationHeight keeps its previous value.
        if (heightMode != 1073741824) {
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            this.totalDecorationHeight = 0;
            height = verticalPadding;
            while (index < getChildCount()) {
                View child = getChildAt(index);
                // Passing the running height as heightUsed shrinks the space offered to each later
                // child.
                measureChildWithDecorations(child, widthMeasureSpec, horizontalPadding, heightMeasureSpec, height);
                height = height + child.getMeasuredHeight() + this.decorationInsets.top + this.decorationInsets.bottom;
                // Only the insets are summed here, not the child heights or the padding.
                this.totalDecorationHeight += this.decorationInsets.top + this.decorationInsets.bottom;
                index++;
            }
        }
        setMeasuredDimension(width, height);
    }
}
