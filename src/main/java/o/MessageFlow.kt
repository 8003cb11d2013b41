/*
 * Exposes the responseJson strings of the source flow's CachedResponse items through
 * MessageMapCollector, skipping nulls.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessageFlow(private val flow: Flow<Any?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(MessageMapCollector(collector))
    }
}
