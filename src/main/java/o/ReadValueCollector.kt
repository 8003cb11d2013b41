/*
 * Parses each incoming JSON string into the referenced type and emits the result.
 */
package o


import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class ReadValueCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Malformed text makes readValue throw, which ends the whole flow.
        val result = EventRepository.objectMapper().readValue(value, reference)
        collector.emit(result)
    }
}
