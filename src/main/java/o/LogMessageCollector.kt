package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector which forwards the message string of each log entry, skipping null entries and entries without a stored body.
 */
internal class LogMessageCollector(private val collector: FlowCollector<String>) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        // Empty strings still pass; only null entries or entries without a body are dropped.
        value?.responseJson?.let {
            collector.emit(it)
        }
    }
}
