/*
 * Builds a flow that sends a GET request and emits one value decoded from the response with
 * typeRef when it is collected. Request and parsing errors reach the collector.
 */
package o


import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun GetAndConvertFlow(
    mapper: EventRepository,
    name: String,
    query: Map<String, Any?>,
    flag: Boolean,
    typeRef: TypeReference<*>
): Flow<Any?> {
    return flow {
        val data = mapper.request("GET", name, params = query, allowCache = flag)
        emit(EventRepository.objectMapper().readValue(data, typeRef))
    }
}
