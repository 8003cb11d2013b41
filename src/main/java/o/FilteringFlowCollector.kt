/*
 * Sits between the upstream hint flow and the real collector, forwarding only some hints.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class FilteringFlowCollector(
    private val collector: FlowCollector<PrefetchHint>,
    private val filteringFlow: FilteringFlow,
) : FlowCollector<PrefetchHint> {
    override suspend fun emit(value: PrefetchHint) {
        val threshold = filteringFlow.filteredCollectLambda.owner.config.prefetchDistance
        // Only hints reaching past the prefetch distance are passed on.
        if ((-value.offsetBefore > threshold || -value.offsetAfter > threshold)) {
            collector.emit(value)
        }
    }
}
