/*
 * Forwards the body of each cached response downstream; null responses and null bodies are
 * silently dropped.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class StringExtractingCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) = (value as CachedResponse?)?.body?.let {
        collector.emit(it)
    } ?: Unit
}
