/*
 * Parses each incoming JSON string into T and forwards it downstream; a parse error is thrown back
 * through the upstream collect.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class ReadValueCollector<T : Any>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val parsed = NoteRepository.objectMapper().readValue(value, reference)
        collector.emit(parsed)
    }
}
