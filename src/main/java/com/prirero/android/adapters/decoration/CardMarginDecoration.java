/*
 * Gives elevated cards an even margin, sized once from a dimension resource. getItemOffsets skips
 * non-elevated items and placeholders, then chooses a rule by layout manager. Grid and staggered
 * layouts split the margin across columns so every gap matches the outer edges. Linear lists put
 * the margin on every item's trailing and cross sides, and on the leading side of the first item
 * only.
 */
package com.prirero.android.adapters.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter;

import o.sample;
import o.PlaceholderView;

public class CardMarginDecoration extends RecyclerView.ItemDecoration {
    private BlocksListRecyclerAdapter adapter;
    private int cardMargin;
    
    public CardMarginDecoration(final BlocksListRecyclerAdapter adapter) {
        this.cardMargin = (int)sample.Companion.current().getResources().getDimension(2131165304);
        this.adapter = adapter;
    }
    
    private void getGridItemOffsets(final Rect rect, final int n, final int n2, final int n3) {
        // With margin 12 and 3 columns, columns 0, 1 and 2 get left/right of 12/4, 8/8 and 4/12,
        // so each inner gap sums to 12, the same as the outer edges.
        rect.left = this.cardMargin * (n3 - n2) / n3;
        rect.right = this.cardMargin * (n2 + 1) / n3;
        // Only the first row, made of positions below the span count, gets a top margin; every row
        // gets a bottom one, so gaps between rows also equal the margin.
        if (n < n3) {
            rect.top = this.cardMargin;
        }
        rect.bottom = this.cardMargin;
    }
    
    @Override
    public void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        final int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // Only elevated items get card margins
        if (childAdapterPosition != -1) {
            if (!this.adapter.isElevated(childAdapterPosition)) {
                return;
            }
        }
        else if (view instanceof PlaceholderView) {
            return;
        }
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int spanCount = ((GridLayoutManager)recyclerView.getLayoutManager()).getSpanCount();
            this.getGridItemOffsets(rect, childAdapterPosition, childAdapterPosition % spanCount, spanCount);
            return;
        }
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            final int spanCount2 = ((StaggeredGridLayoutManager)recyclerView.getLayoutManager()).getSpanCount();
            final StaggeredGridLayoutManager.LayoutParams span = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
            int spanIndex;
            // An item not yet assigned a span is passed on as column -1.
            if (span.getSpanIndex() == StaggeredGridLayoutManager.LayoutParams.INVALID_SPAN_ID) {
                spanIndex = -1;
            }
            else {
                spanIndex = span.getSpanIndex();
            }
            this.getGridItemOffsets(rect, childAdapterPosition, spanIndex, spanCount2);
            return;
        }
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // Orientation 0 is horizontal.
            if (((LinearLayoutManager)recyclerView.getLayoutManager()).getOrientation() == 0) {
                rect.top = this.cardMargin;
                rect.bottom = this.cardMargin;
                if (childAdapterPosition == 0) {
                    rect.left = this.cardMargin;
                }
                rect.right = this.cardMargin;
            }
            else {
                rect.left = this.cardMargin;
                rect.right = this.cardMargin;
                if (childAdapterPosition == 0) {
                    rect.top = this.cardMargin;
                }
                rect.bottom = this.cardMargin;
            }
        }
    }
}
