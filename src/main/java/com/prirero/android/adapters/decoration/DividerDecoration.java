/*
 * Separates non-elevated list items with a divider configured by a ListDivider. getItemOffsets
 * reserves space after each qualifying item, and for the "line" type onDraw paints a colored strip
 * into that space. dividerSize is computed inside getItemOffsets and then read by drawHorizontal,
 * so drawing relies on RecyclerView measuring offsets first; it stays 0 until some item qualifies.
 * Items the adapter reports as elevated get no divider.
 */
package com.prirero.android.adapters.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.navdoc.BlocksListNavDoc;

import o.DisplayUtils;
import o.PlaceholderView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private BlocksListRecyclerAdapter adapter;
    private BlocksListNavDoc.ListDivider listDivider;
    private Drawable drawable;
    private int dividerSize;
    
    public DividerDecoration(final BlocksListRecyclerAdapter adapter, final BlocksListNavDoc.ListDivider listDivider) {
        this.adapter = adapter;
        this.listDivider = listDivider;
        if ("line".equals(listDivider.getType())) {
            // Only the line type gets a drawable, since onDraw paints nothing for other types.
            this.drawable = new ColorDrawable(ThemeHelper.getInstance().resolveColor(listDivider.getColor(), 2131099809));
        }
    }
    
    private void getGridItemOffsets(final Rect rect, final int n, final int n2, final int n3) {
        // No divider below the last row
        if (n < n3 - n2) {
            rect.bottom = this.dividerSize;
        }
    }
    
    private void drawHorizontal(final Canvas canvas, final RecyclerView recyclerView) {
        final int paddingLeft = recyclerView.getPaddingLeft();
        final int width = recyclerView.getWidth();
        final int paddingRight = recyclerView.getPaddingRight();
        for (int childCount = recyclerView.getChildCount(), i = 0; i < childCount; ++i) {
            final View child = recyclerView.getChildAt(i);
            if (this.shouldAddDivider(child, recyclerView.getChildAdapterPosition(child))) {
                // The strip starts just below the child's bottom margin and spans the list width
                // inside its padding, whatever the layout orientation.
                final int top = child.getBottom() + ((RecyclerView.LayoutParams)child.getLayoutParams()).bottomMargin;
                this.drawable.setBounds(paddingLeft, top, width - paddingRight, this.dividerSize + top);
                this.drawable.draw(canvas);
            }
        }
    }
    
    @Override
    public void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        if (this.listDivider == null) {
            return;
        }
        final int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        if (!this.shouldAddDivider(view, childAdapterPosition)) {
            return;
        }
        // A size of 1 stays a single pixel; other sizes are treated as dp and converted, so 2
        // becomes dpToPx(2).
        if (this.listDivider.getSize() == 1) {
            this.dividerSize = 1;
        }
        else {
            this.dividerSize = (int)DisplayUtils.dpToPx(this.listDivider.getSize());
        }
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Passes span count and item count here, not a column index.
            this.getGridItemOffsets(rect, childAdapterPosition, ((GridLayoutManager)recyclerView.getLayoutManager()).getSpanCount(), recyclerView.getAdapter().getItemCount());
            return;
        }
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            this.getGridItemOffsets(rect, childAdapterPosition, ((StaggeredGridLayoutManager)recyclerView.getLayoutManager()).getSpanCount(), recyclerView.getAdapter().getItemCount());
            return;
        }
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            if (((LinearLayoutManager)recyclerView.getLayoutManager()).getOrientation() == 0) {
                // In linear lists every item but the last reserves the divider on its trailing
                // side: right when horizontal, bottom when vertical.
                if (childAdapterPosition < recyclerView.getAdapter().getItemCount() - 1) {
                    rect.right = this.dividerSize;
                }
            }
            else if (childAdapterPosition < recyclerView.getAdapter().getItemCount() - 1) {
                rect.bottom = this.dividerSize;
            }
        }
    }
    
    @Override
    public void onDraw(final Canvas canvas, final RecyclerView recyclerView) {
        if (this.listDivider == null) {
            return;
        }
        if (!"line".equals(this.listDivider.getType())) {
            // Other types only reserve space through getItemOffsets and leave drawing to the
            // superclass.
            super.onDraw(canvas, recyclerView);
            return;
        }
        this.drawHorizontal(canvas, recyclerView);
    }
    
    private boolean shouldAddDivider(final View view, final int n) {
        // A view without an adapter position gets a divider unless it is a placeholder; with a
        // position, the divider is skipped only when an adapter exists and reports the item as
        // elevated.
        if (n == -1) {
            return !(view instanceof PlaceholderView);
        }
        return this.adapter == null || !this.adapter.isElevated(n);
    }
}
