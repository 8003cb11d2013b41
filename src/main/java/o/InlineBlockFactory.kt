package o

import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.BaseFeedContent

/** Turns an inline reply a data source sent into the home feed's element for it: its footer buttons and its own replies. */
object InlineBlockFactory {
    @JvmStatic
    fun createInlineBlock(info: InlineBlockInfo, shouldShowUserInitials: Boolean): BlockElement? {
        val id = info.id ?: return null
        val data = info.embeddedBlockData ?: return null
        return InlineBlock(BlockElementFactory.fromActions(data.content, data.actions, shouldShowUserInitials).asSequence(),
            id, data.actions.feedProfile, shouldShowUserInitials)
    }
}

/** Builds a feed block's elements from what a data source sent: inline replies, footer buttons, "load previous". */
object BlockElementFactory {
    @JvmStatic
    fun fromInlineBlock(info: InlineBlockInfo, shouldShowUserInitials: Boolean): BlockElement? =
        InlineBlockFactory.createInlineBlock(info, shouldShowUserInitials)

    /** The footer buttons and footer block of [actions], "load previous" when it has one, then [content]'s replies. */
    @JvmStatic
    fun fromActions(content: BaseFeedContent?, actions: MultipleActionBlockData<*>.Actions, shouldShowUserInitials: Boolean): List<BlockElement> {
        val elements = mutableListOf<BlockElement>()
        actions.feedToolbarActions.footerActions.forEach { elements += FooterAction(it.label ?: "", it.iconUrl, it.action) }
        actions.feedToolbarActions.footerBlock.forEach { elements += FooterBlock(it.label ?: "", it.iconUrl, it.action) }
        actions.loadPrevious?.let { elements += LoadMoreAction(it.label ?: "", it.action) }
        content?.inlineBlocks?.forEach { info -> fromInlineBlock(info, shouldShowUserInitials)?.let { elements += it } }
        return elements
    }
}

/** The mapper the home feed's blocks read what scripts answer with. */
object JsonMapperProvider {
    @JvmStatic
    fun mapper(): com.fasterxml.jackson.databind.ObjectMapper = com.prirero.android.utils.ObjectMapperFactory.getMapper()
}
