package o

import kotlinx.coroutines.flow.FlowCollector

class StringExtractingCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<AppScriptResult?> {

    /**
     * Null results and results without a message are skipped, not emitted.
     */
    override suspend fun emit(value: AppScriptResult?) {
        val event = value?.message
        if (event != null) {
            collector.emit(event)
        }
    }
}
