package o

import kotlinx.coroutines.flow.FlowCollector

internal class EventWriteCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Any?> {

    /**
     * Null values and records without json are dropped. A value that is not a CachedResponse throws.
     */
    override suspend fun emit(value: Any?) {
        val record = value as CachedResponse?
        record?.responseJson?.let { data ->
            collector.emit(data)
        }
    }

}
