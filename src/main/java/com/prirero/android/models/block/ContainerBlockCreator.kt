package com.prirero.android.models.block

import android.view.ViewGroup

/**
 * A block that shows other blocks inside it (a list's rows): each nested block is drawn by its own creator into the
 * container; a single-height container shows fewer of them.
 */
abstract class ContainerBlockCreator<C, H : BlockCreator.BlockViewHolder> : BlockCreator<C, BlockData<C>, H>() {

    open val isSingleHeightBlock: Boolean
        get() = uiInfo?.height == BlockInfo.UiInfo.Height.SINGLE

    /** A creator for each of [blockInfos], its view made for [container] (not added) and filled. */
    fun buildNestedBlockCreators(blockInfos: List<BlockInfo<*, *>>, container: ViewGroup): List<BlockCreator<*, *, *>> =
        blockInfos.mapIndexed { index, info ->
            info.newBlockCreator.createNewBlockView(container, index + 1).withNavThemeDirectives(blockDirectives)
                .setupBlockView().themeBlockView()
        }
}
