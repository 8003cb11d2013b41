/*
 * Parses each incoming JSON string into a string-keyed map with the shared EventRepository mapper
 * and passes it downstream. A value that is not a String throws ClassCastException.
 */
package o


import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodeCollector(
    private val collector: FlowCollector<Map<String, Any?>>,
    private val reference: TypeReference<Map<String, Any?>>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        EventRepository.mapper.readValue<Map<String, Any?>>(
            value as String,
            reference
        ).let { collector.emit(it) }
    }
}
