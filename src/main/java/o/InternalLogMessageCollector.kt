package o

import kotlinx.coroutines.flow.FlowCollector

public class InternalLogMessageCollector internal constructor(
    private val collector: FlowCollector<String>,
) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        // Null responses and null messages are dropped, not emitted.
        value?.message?.let { collector.emit(it) }
    }
}
