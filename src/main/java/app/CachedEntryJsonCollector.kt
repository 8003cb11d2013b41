package app

import kotlinx.coroutines.flow.FlowCollector

/**
 * Extracts the JSON string from each emitted cached entry and forwards only
 * the non-null strings to the downstream String collector.
 */
internal class CachedEntryJsonCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null entry or null json is skipped; a value that is no cached response fails the cast.
        val json = (value as o.CachedResponse?)?.responseJson
        if (json != null) {
            collector.emit(json)
        }
    }
}
