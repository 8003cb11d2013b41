/*
 * Collector adapter that parses each incoming JSON string into T with the shared EventRepository
 * mapper and the given type reference, then forwards the result downstream; a parse error from
 * Jackson propagates out of emit.
 */
package o

import app.EventRepository

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val deserialised = EventRepository.mapper().readValue(value, reference)
        collector.emit(deserialised)
    }

}
