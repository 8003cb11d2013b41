package o

import kotlinx.coroutines.flow.FlowCollector

class MessageMapCollector(private val collector: FlowCollector<String>) :
        FlowCollector<Any?> {
    /**
     * A non-null value that is no CachedResponse throws; null values and null bodies are skipped.
     */
    override suspend fun emit(value: Any?) {
        (value as CachedResponse?)?.responseJson?.let { collector.emit(it) }
    }
}
