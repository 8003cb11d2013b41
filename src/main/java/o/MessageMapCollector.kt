package o

import kotlinx.coroutines.flow.FlowCollector

class MessageMapCollector(private val collector: FlowCollector<String>) :
        FlowCollector<Any?> {
    /**
     * A non-null value that isn't StoredDocument throws; null values and null json are skipped.
     */
    override suspend fun emit(value: Any?) {
        (value as StoredDocument?)?.json?.let { collector.emit(it) }
    }
}
