/*
 * Adds outer padding around a list's content by giving edge items extra offsets, with an
 * additional amount after the last row or item of vertical layouts. getItemOffsets picks the rule
 * by layout manager. Grid and staggered layouts pad the first row, the last row, the first column
 * and the last column. Linear lists pad the two ends along the scroll axis, and vertical ones also
 * pad both sides of every item.
 */
package com.prirero.android.adapters.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class PaddingDecoration extends RecyclerView.ItemDecoration {
    private int additionalPaddingAfterLast;
    private int horizontalPadding;
    private int verticalPadding;
    
    public PaddingDecoration(final int horizontalPadding, final int verticalPadding, final int additionalPaddingAfterLast) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.additionalPaddingAfterLast = additionalPaddingAfterLast;
    }
    
    private void getGridItemOffsets(final Rect rect, final int n, final int n2, final int n3, final int n4) {
        // Positions below the span count form the first row and get top padding.
        if (n < n3) {
            rect.top = this.verticalPadding;
        }
        // With 10 items in 3 spans, positions 7, 8 and 9 meet this test and get the bottom padding
        // plus the extra after-last amount.
        if (n >= n4 - n3) {
            rect.bottom = this.verticalPadding + this.additionalPaddingAfterLast;
        }
        // Column 0 and column spanCount minus one touch the list's sides; a staggered item with no
        // assigned span arrives as -1 and matches neither.
        if (n2 == 0) {
            rect.left = this.horizontalPadding;
        }
        if (n2 == n3 - 1) {
            rect.right = this.horizontalPadding;
        }
    }
    
    @Override
    public void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        final int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int spanCount = ((GridLayoutManager)recyclerView.getLayoutManager()).getSpanCount();
            // The column is the position modulo the span count, so position 4 in 3 spans is column
            // 1.
            this.getGridItemOffsets(rect, childAdapterPosition, childAdapterPosition % spanCount, spanCount, recyclerView.getAdapter().getItemCount());
        }
        else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            final int spanCount2 = ((StaggeredGridLayoutManager)recyclerView.getLayoutManager()).getSpanCount();
            final StaggeredGridLayoutManager.LayoutParams span = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
            int spanIndex;
            if (span.getSpanIndex() == StaggeredGridLayoutManager.LayoutParams.INVALID_SPAN_ID) {
                spanIndex = -1;
            }
            else {
                spanIndex = span.getSpanIndex();
            }
            this.getGridItemOffsets(rect, childAdapterPosition, spanIndex, spanCount2, recyclerView.getAdapter().getItemCount());
        }
        else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            if (((LinearLayoutManager)recyclerView.getLayoutManager()).getOrientation() == 0) {
                // A horizontal list gets only left and right padding at its ends;
                // additionalPaddingAfterLast is not applied here.
                if (childAdapterPosition == 0) {
                    rect.left = this.horizontalPadding;
                }
                if (childAdapterPosition == recyclerView.getAdapter().getItemCount() - 1) {
                    rect.right = this.horizontalPadding;
                }
            }
            else {
                if (childAdapterPosition == 0) {
                    rect.top = this.verticalPadding;
                }
                if (childAdapterPosition == recyclerView.getAdapter().getItemCount() - 1) {
                    // A single-item list meets both checks and gets top and bottom padding.
                    rect.bottom = this.verticalPadding + this.additionalPaddingAfterLast;
                }
                // In a vertical list both sides are set for every item, after the checks above.
                rect.left = this.horizontalPadding;
                rect.right = this.horizontalPadding;
            }
        }
    }
}
