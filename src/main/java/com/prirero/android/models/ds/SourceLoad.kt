/*
 * Sends a POST request, then delivers the stored response for it. If caching is on and the request
 * succeeds, it follows a live database query and re-parses each distinct stored JSON through
 * ResponseStringFlow and ResponseObjectFlow. Otherwise it reads the stored response once, if there
 * is one.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

import app.EventRepository as EventMapper

/**
 * Fetches data from data source
 */
internal suspend fun EventMapper.sourceLoad(collector: FlowCollector<Any?>, cache: Boolean, endpoint: String, bodyWithRequiredParams: Map<String, Any?>, typeRef: TypeReference<*>, additionalHeaders: Map<String, String>) {

    // Any failure, including a non-String result, becomes null, which sends control to the
    // one-shot lookup below.
    val responseJson = runCatching { request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache) as String }.getOrNull()
    if (cache && responseJson != null) {
        // Stored responses are keyed by endpoint, body hashCode and event id, and the id is empty
        // when no event is set.
        val requestBodyHash = bodyWithRequiredParams.hashCode()
        val appEIDPID = if (hasEvent()) currentEvent.appEIDPID else ""
        val result = ResponseObjectFlow(
                ResponseStringFlow(db.eventDao().observeResponse(endpoint, requestBodyHash, appEIDPID)
                        .distinctUntilChanged()),
                typeRef)
                .flowOn(dispatcher)

        collector.emitAll(result)
    } else {
        val cachedResponse = db.eventDao().findResponse(endpoint, bodyWithRequiredParams.hashCode(), if (hasEvent()) currentEvent.appEIDPID else "")
        if (cachedResponse != null) {
            val parseResult: Any? = EventMapper.jackson.objectMapper().readValue(cachedResponse.responseJson, typeRef)
            collector.emit(parseResult)
        }
    }
}
