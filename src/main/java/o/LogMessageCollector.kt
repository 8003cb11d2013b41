package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector which forwards the message string of each log entry, skipping null entries and null messages.
 */
internal class LogMessageCollector(private val collector: FlowCollector<String>) : FlowCollector<LogEntry?> {
    override suspend fun emit(value: LogEntry?) {
        // Empty strings still pass; only null entries or null messages are dropped.
        value?.message?.let {
            collector.emit(it)
        }
    }
}
