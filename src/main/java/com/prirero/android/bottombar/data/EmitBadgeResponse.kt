/*
 * Sends a GET to an endpoint through the repository, honouring the cache flag, and emits the
 * response text parsed into T.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<T?>.emitBadgeResponse(
    dd: EventRepository, endpoint: String, headers: Map<String, String>, cache: Boolean, typeRef: TypeReference<T>
) {
    val response = dd.request(
        method = "GET",
        url = endpoint,
        headers = headers,
        allowCache = cache
    )
    val mapper = EventRepository.objectMapper()
    // The response text is parsed into T; request exceptions propagate.
    emit(mapper.readValue(response, typeRef))
}
