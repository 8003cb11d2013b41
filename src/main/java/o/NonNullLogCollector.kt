package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emit the entry's data only when it is non-null
 */
internal class NonNullLogCollector(private val collector: FlowCollector<String>) :
    FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        // Null entries and entries without data cause no emission and no error.
        value?.responseJson?.let { collector.emit(it) }
    }
}
