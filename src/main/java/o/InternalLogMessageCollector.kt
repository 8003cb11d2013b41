package o

import kotlinx.coroutines.flow.FlowCollector

public class InternalLogMessageCollector internal constructor(
    private val collector: FlowCollector<String>,
) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        // Null responses and responses without a stored body are dropped, not emitted.
        value?.responseJson?.let { collector.emit(it) }
    }
}
