/*
 * Performs a GET request through the repository and emits the response body, converted to T, to
 * the collector.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

internal suspend fun <T> emitConvertedResponse(
    collector: FlowCollector<T>,
    mapper: EventRepository,
    endpoint: String,
    additionalHeaders: Map<String, String>,
    cache: Boolean,
    typeRef: TypeReference<T>,
) {
    // The cast throws ClassCastException if request returns anything other than a String.
    val responseBody = mapper.request("GET", endpoint, headers = additionalHeaders, allowCache = cache) as String
    val objectMapper = EventRepository.reader.objectMapper()
    // For String targets, convertValue passes the raw body through, whereas readValue would
    // require quoted JSON text.
    collector.emit(
        if (typeRef.type == String::class.java) objectMapper.convertValue(responseBody, typeRef)
        else objectMapper.readValue(responseBody, typeRef)
    )
}
