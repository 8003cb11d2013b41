/*
 * Collector step that parses each log string into a list of maps for the downstream collector.
 */
package o

import app.EventRepository

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each JSON string with [reference] and passes the result on.
 */
public class JsonMappingCollector internal constructor(
    private val collector: FlowCollector<List<Map<String, Any?>>>,
    private val reference: TypeReference<List<Map<String, Any?>>>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A string that is not a JSON list of objects makes readValue throw, which ends the whole
        // collection.
        val events: List<Map<String, Any?>> = EventRepository.mapper().readValue(value, reference)
        collector.emit(events)
    }
}
