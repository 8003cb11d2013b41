package o

import kotlinx.coroutines.flow.FlowCollector

internal class EventWriteCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Any?> {

    /**
     * Null values and records without json are dropped. A value that is not a NoteRecord throws.
     */
    override suspend fun emit(value: Any?) {
        val record = value as NoteRecord?
        record?.json?.let { data ->
            collector.emit(data)
        }
    }

}
