/*
 * Maps a flow of nullable log entries to their messages, dropping nulls and entries without a
 * message.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LogMessageFlow(
    private val source: Flow<LogEntry?>,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(LogMessageCollector(collector))
    }
}
