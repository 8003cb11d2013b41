/*
 * Sends a GET request, reads the response as a list of T and emits that list to the enclosing flow
 * collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun <T> FlowCollector<Any?>.emitRequested(
    mapper: EventRepository,
    url: String,
    headers: Map<String, String>,
    skipGzip: Boolean,
    reference: TypeReference<List<T>>
) {
    // skipGzip is passed on as allowCache, and any failure from the request reaches the caller,
    // unlike in SendGetRequest.
    val response = mapper.request("GET", url, headers = headers, allowCache = skipGzip)
    // Parsing uses the shared mapper from EventRepository, not the instance passed in as mapper.
    emit(
        EventRepository.mapper().readValue(
            response,
            reference
        )
    )
}
