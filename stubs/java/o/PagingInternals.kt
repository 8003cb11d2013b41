/* Stand-ins for renamed AndroidX paging internals (PageEvent, the viewport hints, the page-event flow's owner, the
 * page table's snapshot types) that the paging pieces in o/ name: the served paging 3.3.6 keeps them internal or holds
 * no such class. Only the members those pieces call; plain state, no paging engine. */
package o

import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.atomic.AtomicBoolean

/** An event of the pager's event stream; [type] tells the kind. */
open class PageEvent(@JvmField val type: Int)

/** How far the presenter's viewport reaches past the loaded items on each side. */
open class PrefetchHint(@JvmField val offsetBefore: Int, @JvmField val offsetAfter: Int)

/** A viewport hint with the item counts presented before and after it. */
class PresentedItemsHint(offsetBefore: Int, offsetAfter: Int, @JvmField val prependCount: Int, @JvmField val appendCount: Int) :
    PrefetchHint(offsetBefore, offsetAfter)

/** The producer scope the page-event flow is collected in. */
typealias ChannelFlowScope = ProducerScope<Any?>

/** A load's status. */
sealed class LoadStatus {
    object Idle : LoadStatus()
    class Failed(@JvmField val error: Throwable) : LoadStatus()
}

/** Receives the pager's load requests. */
fun interface LoadRequester {
    fun requestLoad(loadType: LoadType, state: PagingState<*, *>)
}

/**
 * The page-event flow's owner: its hint flow, config and refresh, and the collection steps the pieces run in order.
 * Collecting twice is refused through [collected].
 */
open class LinkToLambda<K : Any, V : Any>(
    @JvmField val flowSource: Flow<PrefetchHint>,
    @JvmField val config: PagingConfig,
    @JvmField val refresher: suspend () -> Unit,
) {
    @JvmField val collected = AtomicBoolean(false)
    @JvmField var initialPageState: PagingState<*, *>? = null
    @JvmField val stateHolder = StateHolder(config)
    private var requester: LoadRequester? = null

    fun setLoadRequester(requester: LoadRequester?) { this.requester = requester }
    fun loadRequester(): LoadRequester? = requester
    fun hasPendingState(): Boolean = requester != null
    open suspend fun collectFirst(scope: CoroutineScope) {}
    open suspend fun collectSecond(scope: CoroutineScope, resendRefresh: Channel<Unit>) {}
    open suspend fun loadInitial() {}
    open suspend fun dispatch(scope: ChannelFlowScope) { refresher() }

    /** The page state behind a lock. */
    class StateHolder(config: PagingConfig) {
        @JvmField val lock = Mutex()
        @JvmField val state = State(config)
    }

    class State(private val config: PagingConfig) {
        @JvmField val loadStates = HashMap<LoadType, LoadStatus>()
        fun toPageState(anchorPosition: Int?): PagingState<Any, Any> = PagingState(emptyList(), anchorPosition, config, 0)
    }
}

/** An item a page is converted to. */
interface PageItem

/** Converts a stored page to items. */
interface PageConverter<T, V : PageItem> {
    fun mapping(): (T) -> V
}

interface PageSnapshot
interface PageSnapshotState

/** A source of page snapshots. */
interface PageSource<T> {
    fun <V : PageItem> createSnapshot(internal: PageConverter<T, V>): PageSnapshot
    fun <V : PageItem> createSnapshotState(internal: PageConverter<T, V>): PageSnapshotState
}

/** Metadata kept beside a stored page: when it was stored. */
class EntryMetadata(@JvmField val storedAtMillis: Long)

object EntryMetadataFactory {
    @JvmStatic fun create(): EntryMetadata = EntryMetadata(System.currentTimeMillis())
}

/** A snapshot of converted pages by index, with their metadata. */
class PageTableSnapshot<V>(
    @JvmField val pages: Map<Int, Pair<V, EntryMetadata>>,
    @JvmField val limit: Int,
    @JvmField val version: Int,
) : PageSnapshot, PageSnapshotState

/** Counts the items of its source. */
abstract class CountProvider {
    @JvmField var source: Source = Source()
    abstract fun getCount(): Int

    class Source {
        @JvmField var items: Array<Any?> = emptyArray()
    }
}
