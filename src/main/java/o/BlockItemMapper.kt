package o

import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.EmptyStateBlockInfo
import common.BlocksPageState

/** Turns a block a data source sent into the home feed's item for it: an empty_state block is the feed's [EmptyBlock]. */
object BlockItemMapper {
    @JvmStatic
    fun toItem(info: BlockInfo<*, *>, shouldShowUserInitials: Boolean): FeedBlock = when (info) {
        is EmptyStateBlockInfo -> info.embeddedBlockData.let { data ->
            EmptyBlock(info.id ?: "", MissingNode.getInstance(), data?.content?.imageUrl, data?.content?.text,
                data?.actions?.leftActions?.firstOrNull()?.action)
        }
        else -> InfoBlock(info, shouldShowUserInitials)
    }
}

/** [BlockItemMapper.toItem] as o.BlockListCollector calls it. */
internal fun BlockInfo<*, *>.toBlock(shouldShowUserInitials: Boolean): FeedBlock = BlockItemMapper.toItem(this, shouldShowUserInitials)

/**
 * A feed block as its data source sent it ([info]: type, data, ui); it has no elements of its own, so
 * element messages leave it as it is. The feed draws it with its block's creator (common.HomePageWithBlocks).
 */
class InfoBlock(override val info: BlockInfo<*, *>, val shouldShowUserInitials: Boolean) :
    FeedBlock(info.id ?: "", emptySequence(), MissingNode.getInstance()), BlocksPageState {

    override fun equals(other: Any?): Boolean = other is InfoBlock && other.info == info

    override fun hashCode(): Int = info.hashCode()

    override fun toString(): String = "InfoBlock(id=$id, type=${info.blockType})"
}
