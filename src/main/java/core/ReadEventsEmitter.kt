/*
 * Fetches raw JSON with a GET request through the repository and emits it parsed to the given type
 * reference.
 */
package core


import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.emitEvents(
    mapper: EventRepository,
    id: String,
    payload: Map<String, Any>?,
    retryOnFailure: Boolean,
    reference: TypeReference<*>
) {
    // A response that is not a String throws ClassCastException.
    val raw = mapper.request(
        method = "GET",
        url = id,
        payload = payload,
        retryOnFailure = retryOnFailure
    ) as String
    val parsed = EventRepository.objectMapper().readValue(raw, reference)
    emit(parsed)
}
