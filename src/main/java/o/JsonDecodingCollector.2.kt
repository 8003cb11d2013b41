/*
 * Decodes each incoming JSON string into a T using the mapper from JsonMapperHolder and forwards
 * the result to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

internal class JsonDecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Invalid JSON makes readValue throw, so that string never reaches the wrapped collector.
        val map: T = JsonMapperHolder.objectMapper().readValue(value, reference)
        collector.emit(map)
    }
}
