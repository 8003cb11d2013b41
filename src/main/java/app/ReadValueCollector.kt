package app


import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted String to a target type using Jackson readValue with an
 * explicit TypeReference<T>, and forwards it to the downstream collector.
 */
internal class ReadValueCollector<T>(
    private val collector: FlowCollector<T>,
    private val type: TypeReference<T>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // readValue parses the string as JSON text; a null or non-String value fails the cast.
        val res2 = EventRepository.objectMapper().readValue(value as String, type)
        collector.emit(res2)
    }
}
