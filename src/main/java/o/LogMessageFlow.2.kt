package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow which maps log entries to their message strings, skipping null entries and null messages.
 */
internal class LogMessageFlow(private val flow: Flow<LogEntry?>) : Flow<String> {
    /**
     * Every collect collects the source again; skipped nulls mean fewer outputs than entries.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        flow.collect(LogMessageCollector(collector))
}
