/*
 * Unwraps cached responses and forwards only their non-null message text downstream.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class DocumentContentCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<CachedResponse?> {

    override suspend fun emit(value: CachedResponse?) {
        val message: String? = value?.message
        // Null responses and responses without a message are dropped silently, so downstream never
        // sees a placeholder.
        if (message != null) {
            collector.emit(message)
        }
    }
}
