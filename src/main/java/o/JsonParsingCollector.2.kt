/*
 * Parses each emitted JSON string into the referenced type with the JsonMapping mapper and
 * forwards the result; parse errors are not caught here.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val event = JsonMapping.mapper().readValue(value, reference)
        collector.emit(event)
    }
}
