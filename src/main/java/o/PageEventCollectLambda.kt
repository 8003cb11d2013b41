/*
 * Runs once, when the page event flow is collected: it starts three concurrent collectors, may
 * request a refresh, performs the initial load, then dispatches hints unless the refresh failed.
 */
package o

import androidx.paging.LoadType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class PageEventCollectLambda(
    private val owner: LinkToLambda<*, *>
) {
    suspend fun ChannelFlowScope.collect() {
        // compareAndSet makes any second collection throw IllegalStateException, even when two
        // collections start concurrently.
        check(owner.collected.compareAndSet(false, true)) {
            "Attempt to collect twice from pageEventFlow, which is " +
                    "an illegal operation. Did you forget to call " +
                    "Flow<PagingData<*>>.cachedIn(coroutineScope)?"
        }

        launch { owner.collectFirst(this@collect) }

        // On a rendezvous channel a send suspends until the consumer launched below receives it,
        // so nothing is buffered.
        val resendRefresh = Channel<Unit>(Channel.RENDEZVOUS)
        launch { owner.collectSecond(this, resendRefresh) }

        launch { ChannelCollectLambda(this@PageEventCollectLambda, resendRefresh).apply { collect() } }
        if (owner.hasPendingState()) {
            val loadRequester = owner.loadRequester()
            if (loadRequester != null) {
                var pageState = owner.initialPageState
                // With no initial page state, the current state is snapshotted under the holder's
                // lock before the refresh is requested.
                if (pageState == null) {
                    val stateHolder = owner.stateHolder
                    pageState = stateHolder.lock.withLock {
                        stateHolder.state.toPageState(null)
                    }
                }
                loadRequester.requestLoad(LoadType.REFRESH, pageState)
            }
        }
        owner.loadInitial()
        val holder = owner.stateHolder
        // The refresh status is read under the same lock after loadInitial returns.
        val refreshStatus = holder.lock.withLock {
            holder.state.loadStates.get(LoadType.REFRESH)
        }
        // Hints are only consumed when the initial refresh did not fail.
        if (refreshStatus !is LoadStatus.Failed) {
            owner.dispatch(this)
        }
    }
}
