/*
 * Forwards the JSON of each cached response to a string collector.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class StringFlowCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as CachedResponse?)?.responseJson?.let {
            collector.emit(it)
        }
    }
}
