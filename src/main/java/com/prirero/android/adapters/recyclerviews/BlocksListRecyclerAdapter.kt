package com.prirero.android.adapters.recyclerviews

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo

/**
 * The blocks of a blocks list (blocks_list_nav), one item each, drawn by the block's own
 * [BlockCreator]: a holder is made by the creator of the first block of its kind (type, and
 * whether it is elevated) and keeps that creator, which is handed each block bound to it.
 */
class BlocksListRecyclerAdapter : RecyclerView.Adapter<BlockCreator.BlockViewHolder>() {

    var list: List<BlockInfo<*, *>> = emptyList()
        private set

    private val kinds = mutableListOf<Pair<Any, Boolean>>()
    private val creators = HashMap<BlockCreator.BlockViewHolder, BlockCreator<*, *, *>>()

    @SuppressLint("NotifyDataSetChanged")
    fun setBlocks(blocks: List<BlockInfo<*, *>?>) {
        list = blocks.filterNotNull()
        notifyDataSetChanged()
    }

    /** True when the block at [position] is drawn raised (its own card, no divider, no card margin). */
    fun isElevated(position: Int): Boolean = list.getOrNull(position)?.uiInfo?.isElevated == true

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        val info = list[position]
        val kind = Pair<Any, Boolean>(info.blockType, isElevated(position))
        val index = kinds.indexOf(kind)
        if (index >= 0) return index
        kinds.add(kind)
        return kinds.size - 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockCreator.BlockViewHolder {
        val kind = kinds[viewType]
        val first = list.indices.first { Pair<Any, Boolean>(list[it].blockType, isElevated(it)) == kind }
        val creator = list[first].newBlockCreator.createNewBlockView(parent, View.generateViewId())
        val holder = creator.viewHolder
        creators[holder] = creator
        return holder
    }

    override fun onBindViewHolder(holder: BlockCreator.BlockViewHolder, position: Int) {
        val creator = creators[holder] ?: return
        creator.withUpdatedBlockInfo(list[position]).registerReloadTriggers()
        creator.loadLazyBlockData { creator.updateView() }
    }

    override fun onViewRecycled(holder: BlockCreator.BlockViewHolder) {
        creators[holder]?.unregisterFromChanges()
    }

    override fun onViewAttachedToWindow(holder: BlockCreator.BlockViewHolder) {
        creators[holder]?.onBlockVisible()
    }

    override fun onViewDetachedFromWindow(holder: BlockCreator.BlockViewHolder) {
        creators[holder]?.onBlockHidden()
    }
}
