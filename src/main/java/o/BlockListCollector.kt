/*
 * Turns each emitted page into blocks using the loader's context, marks the loader as loaded,
 * stores the new state and records the next page.
 */
package o

import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector

// Converts a loaded page into blocks and either appends it to or replaces the current list
internal class BlockListCollector(
    private val loader: BlocksLoader,
    private val keepExisting: Boolean
) : FlowCollector<List<BlockInfo<*, *>>> {

    override suspend fun emit(value: List<BlockInfo<*, *>>) {
        loader.hasLoaded.set(true)

        val blocks = value.map {
            it.toBlock(loader.config().blockContext())
        }
        // With keepExisting, 3 stored blocks plus a 2-block page give 5 blocks; otherwise only the
        // 2 new ones remain.
        val source: HomeFeedUiState = if (keepExisting) {
            val source = loader.source()
            val all = source.blocks.orEmpty().toMutableList()
            all.addAll(blocks)

            source.copy(all, null, false, false)
        } else {
            loader.source().copy(
                blocks, null, false, false
            )
        }

        loader.store(source)

        // An empty page yields null here.
        val nextPage = value.lastOrNull()?.nextPage
        loader.setNextPage(nextPage)
    }
}
