/*
 * Handles the result of a footer action button on an inline feed block. On success it finds the
 * left action whose order matches the returned button, puts the button in its place and then
 * rebuilds the footer of the owning InlineBlockCreator. Errors are ignored.
 */
package com.prirero.android.modules.feed

import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.utils.ObjectMapperFactory

class BlockLeftActionListener(private val mOuter: InlineBlockCreator) : AppScriptButtonClickListener.OnResult {

    override fun onSuccess(
            viewHolder: BlockCreator.BlockViewHolder?,
            action: AppScriptButton?,
            blockInfo: BlockInfo<*, *>?,
            actions: List<AppScriptButton>
    ) {
        // A null action also exits here, because both safe calls yield null.
        if (action?.iconUrl == null && action?.label == null) return

        val leftActions = (blockInfo!! as AdjustableSizeBlockInfo<*>).embeddedBlockData.actions.leftActions
        val actionsMultipleBlock = (mOuter.blockInfo!!.embeddedBlockData!! as MultipleActionBlockData<*>).actions

        // Replace the action with the same order and rebuild the footer
        for (i in leftActions.indices) {
            // Entries may still be raw maps, so each one is converted before its order is
            // compared; only the first match is replaced.
            val currentAction = ObjectMapperFactory.getMapper().convertValue(leftActions[i], AppScriptButton::class.java)
            if (currentAction.order == action!!.order) {
                leftActions[i] = action
                // The rebuild is posted to the item view, so it runs later on the UI thread;
                // nothing is rebuilt when viewHolder or its itemView is null.
                viewHolder?.itemView?.post {
                    mOuter.setupFooter(actionsMultipleBlock, (viewHolder as InlineBlockCreator.InlineBlockViewHolder).llActions)
                }
                break
            }
        }
    }

    override fun onError(
            error: Throwable,
            viewHolder: BlockCreator.BlockViewHolder?,
            blockInfo: BlockInfo<*,
                    *>?
    ) {

    }
}
