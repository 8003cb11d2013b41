/*
 * Reads the block list stored under a key for the current event, once. It queries the blocks DAO
 * with the key, 0 and the event's appEIDPID, or an empty id when no event is set. It then drops
 * repeated equal emissions, parses the strings into a BlockInfo list on the repository's
 * dispatcher and emits the result.
 */
package o

import app.EventRepository
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class BlockListLoader(
    private val repository: EventRepository,
    private val key: String
) {

    suspend fun load(collector: FlowCollector<List<BlockInfo<*, *>>?>) {
        // the event is a lateinit property; while it is not set the id stays empty
        val event = try {
            repository.event
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        val eid = if (event != null) event.appEIDPID else ""

        val reference = BlockListTypeToken()

        val flow = repository.loader.blocksDao()
            .read(key, 0, eid)
            .distinctUntilChanged()
            .run(::StringFlow)
            .run { ParsingFlow(this, reference) }
            .flowOn(repository.dispatcher)

        // firstOrNull stops collecting after the first list and yields null if the flow completes
        // empty.
        collector.emit(flow.firstOrNull())
    }
}
