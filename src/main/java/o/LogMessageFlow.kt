package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emit the data string of each non-null stored entry.
 */
class LogMessageFlow(private val flow: Flow<CachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Null entries and entries with null data are dropped without error.
        flow.collect(NonNullLogCollector(collector))
    }
}
