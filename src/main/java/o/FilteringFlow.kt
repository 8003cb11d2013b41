/*
 * Wraps an upstream hint flow so that each collection sends values through a
 * FilteringFlowCollector, which decides for each hint whether to forward it.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteringFlow(
    private val upstream: Flow<PrefetchHint>,
    val filteredCollectLambda: FilteredCollectLambda
) : Flow<PrefetchHint> {
    override suspend fun collect(collector: FlowCollector<PrefetchHint>) {
        upstream.collect(FilteringFlowCollector(collector, this))
    }
}
