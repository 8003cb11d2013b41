/*
 * Issues a GET with the authenticated flag as allowCache, parses the response into the referenced
 * type and emits it.
 */
package o


import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RequestAndEmitLambda(
    collector: FlowCollector<Any?>,
    event: EventRepository,
    url: String,
    params: Map<*, *>,
    authenticated: Boolean,
    reference: TypeReference<Any?>
) {
    // the request body is left at its default
    val response = event.request("GET", url, params = params as Map<String, Any?>, allowCache = authenticated)
    // Failures are not caught here and reach the caller.
    val value = EventRepository.objectMapper().readValue(response, reference)
    collector.emit(value)
}
