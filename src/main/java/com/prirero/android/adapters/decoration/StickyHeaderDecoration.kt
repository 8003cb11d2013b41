/*
 * Paints a copy of the current section's header over the list after the rows are drawn. onDrawOver
 * finds the nearest LIST_HEADER at or above the first visible row, then builds or reuses a
 * detached view holder for it through the adapter. That holder is laid out to the list's width and
 * drawn at the top, shifted up when the next header reaches it. The last built holder, with its
 * position and block, is cached across frames, so a new holder is made and bound only when the
 * pinned header changes.
 */
package com.prirero.android.adapters.decoration

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockType

/**
 * Keeps the list header block of the section at the top of a blocks list pinned while its rows scroll under it;
 * the next section's header pushes it up.
 */
class StickyHeaderDecoration(private val adapter: BlocksListRecyclerAdapter) : RecyclerView.ItemDecoration() {

    /**
     * Cache of the last drawn header. It is reused only while both the position and the identical
     * block object (===) match, so setBlocks with new block objects forces a fresh bind.
     */
    private var headerPosition = RecyclerView.NO_POSITION
    private var headerHolder: BlockCreator.BlockViewHolder? = null
    private var headerBlock: Any? = null

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // With no children nothing is drawn, since getChildAt returns null for an out-of-range
        // index.
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        // The top child can have no adapter position, for example during an adapter update, and
        // then nothing is drawn.
        if (topPosition == RecyclerView.NO_POSITION) return

        // Searches back from the top row. With a header at 0 and items at 1 to 5, a top row of 4
        // gives 0. With no header above, nothing is pinned.
        val position = (topPosition downTo 0).firstOrNull { isHeader(it) } ?: return
        // The header still lies fully in view: nothing to pin.
        if (position == topPosition && topChild.top >= 0) return

        val header = headerView(parent, position)
        var top = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            // The first later header whose top is within the pinned header's height pushes it up.
            // With a header 60 px tall and the next header's top at 20, top becomes -40, so the
            // copy slides up 40 px.
            if (childPosition > position && isHeader(childPosition) && child.top < header.height) {
                top = child.top - header.height
                break
            }
        }
        // save and restore wrap the translation, so later drawing on this canvas is not shifted.
        canvas.save()
        canvas.translate(0f, top.toFloat())
        header.draw(canvas)
        canvas.restore()
    }

    private fun isHeader(position: Int): Boolean =
        adapter.list.getOrNull(position)?.blockType == BlockType.LIST_HEADER

    private fun headerView(parent: RecyclerView, position: Int): View {
        val block: Any? = adapter.list.getOrNull(position)
        val holder = headerHolder?.takeIf { headerPosition == position && headerBlock === block }
            ?: adapter.createViewHolder(parent, adapter.getItemViewType(position)).also {
                adapter.bindViewHolder(it, position)
                headerHolder = it
                headerPosition = position
                headerBlock = block
            }
        val view = holder.itemView
        // The holder is never attached to the list, so it is measured (exact list width, unbounded
        // height) and laid out by hand; otherwise it would have zero size and draw nothing.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }
}
