/*
 * Issues a GET request and emits the response body parsed into the caller's type reference.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

internal suspend fun FlowCollector<Any?>.emitDecodedBlocks(
    mapper: EventRepository,
    path: String,
    params: Map<String, Any?>,
    allowEid: Boolean,
    type: TypeReference<*>
) {
    // The result is cast to String, so the request must return the raw JSON body.
    val response = mapper.request(
        "GET",
        path,
        null,
        params as Map<String, String>,
        allowEid
    ) as String
    emit(EventRepository.mapper().readValue(response, type))
}
