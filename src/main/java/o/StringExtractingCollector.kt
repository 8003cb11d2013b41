/*
 * Forwards each cached response's responseJson downstream, dropping null responses and responses
 * whose JSON is null.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class StringExtractingCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<CachedResponse?> {

    override suspend fun emit(value: CachedResponse?) {
        val event = value?.responseJson
        if (event != null) {
            collector.emit(event)
        }
    }
}
