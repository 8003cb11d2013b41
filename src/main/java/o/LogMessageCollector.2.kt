package o

import kotlinx.coroutines.flow.FlowCollector

/** Forwards the message of each log entry, skipping entries without one. */
@Suppress("UNCHECKED_CAST")
internal class LogMessageCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<T> {

    /**
     * Assumes T is LogEntry?; any other non-null value throws ClassCastException here.
     */
    override suspend fun emit(value: T) {
        (value as LogEntry?)?.message?.let { value ->
            collector.emit(value)
        }
    }
}
