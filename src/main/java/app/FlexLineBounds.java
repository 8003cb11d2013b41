/*
 * Holds the measurements of one flex line, meaning sizes, item counts, grow and shrink totals and
 * an index range. It also keeps a bounding box that widens as updateBounds is called for each view
 * on the line.
 */
package app;

import android.view.View;

import com.google.android.flexbox.FlexItem;

import java.util.ArrayList;
import java.util.List;

public final class FlexLineBounds {
    public int mainSize;
    public int crossSize;
    public int itemCount;
    public int hiddenItemCount;
    boolean hasGrow;
    public int baseline;
    int spacing;
    float totalGrow;
    public int firstIndex;
    float totalShrink;
    public int lastIndex;
    public int offset;
    boolean hasShrink;
    /**
     * The box starts inverted at the MAX and MIN integer values, so the first updateBounds call
     * replaces all four edges with that view's edges.
     */
    public int left = Integer.MAX_VALUE;
    public int top = Integer.MAX_VALUE;
    public int right = Integer.MIN_VALUE;
    public int bottom = Integer.MIN_VALUE;
    List<Integer> indices = new ArrayList<>();

    FlexLineBounds() {
    }

    public final void updateBounds(View view, int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
        FlexItem flexItem = (FlexItem) view.getLayoutParams();
        // Each edge is the view frame pushed out by its margin and by the given offset. For
        // example, left 20, margin 4 and offset 2 give 14, which is kept only if it is smaller
        // than the current left.
        this.left = Math.min(this.left, (view.getLeft() - flexItem.getMarginLeft()) - leftOffset);
        this.top = Math.min(this.top, (view.getTop() - flexItem.getMarginTop()) - topOffset);
        this.right = Math.max(this.right, (view.getRight() + flexItem.getMarginRight()) + rightOffset);
        this.bottom = Math.max(this.bottom, (view.getBottom() + flexItem.getMarginBottom()) + bottomOffset);
    }
}
