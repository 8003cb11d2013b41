package o

import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse as AppScriptResult

class StringExtractingCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<AppScriptResult?> {

    /**
     * Null results and results without a message are skipped, not emitted.
     */
    override suspend fun emit(value: AppScriptResult?) {
        val event = value?.responseJson
        if (event != null) {
            collector.emit(event)
        }
    }
}
