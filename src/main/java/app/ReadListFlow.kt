package app

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes each upstream String emission into a Jackson-mapped object of type
 * T.
 */
internal class ReadListFlow<T>(
    private val source: Flow<Any?>,
    private val type: TypeReference<T>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Every collect restarts the source; values are decoded in order, one per emission.
        source.collect(ReadValueCollector(collector, type))
    }
}
