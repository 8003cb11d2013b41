/*
 * Decodes each upstream JSON string into a list of maps using the given type reference, then emits
 * the result downstream to the wrapped collector.
 */
package o


import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class TypedEventCollector<T>(
    private val collector: FlowCollector<List<Map<String, Any?>>>,
    private val typeRef: TypeReference<List<Map<String, Any?>>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        collector.emit(EventRepository.objectMapper().readValue(value as String, typeRef))

    }

}
