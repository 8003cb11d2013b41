/*
 * Sits between a string flow and a map collector. It parses each incoming string with the shared
 * mapper before passing the map on.
 */
package o


import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Convert string to a map
 */
internal class ReadValueCollector(
    private val collector: FlowCollector<Map<String, Any>>,
    private val reference: TypeReference<Map<String, Any>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A parse failure throws here, so nothing is emitted for that string.
        val mapped = EventRepository.mapper().readValue(value, reference)
        collector.emit(mapped)
    }
}
