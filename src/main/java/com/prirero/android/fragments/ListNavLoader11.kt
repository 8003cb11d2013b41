/*
 * Sends a POST for the path and emits typed values read back from the stored responses in the
 * event database. If the request succeeds and caching is allowed, it keeps emitting each distinct
 * change to the stored row. Otherwise, it emits at most one stored value.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

internal suspend inline fun <reified T : Any> FlowCollector<T?>.ListNavLoader11(
    cacheable: Boolean,
    apiClient: EventRepository,
    path: String,
    queryParams: Map<String, Any?>,
    typeRef: TypeReference<T>,
    body: Map<String, String>
) {

    val resp =
        try {
            // Any thrown failure becomes null. A null result sends control to the one-time lookup
            // below instead of the observed stream.
            apiClient.post(requestMethod = "POST", eventName = path, parameters = queryParams as Map<String, Any>, content = body, shouldSend = cacheable)
        } catch (e: Throwable) {
            null
        }

    // Stored rows are matched by path, by the hash of queryParams and by the event's appEIDPID, or
    // by "" when no event is set. Equal maps hash alike, so the same parameters find the same row.
    if (cacheable && resp != null) {
        // Keep emitting the stored response whenever it changes
        emitAll(
            apiClient.database.eventDao().observeResponse(
                endPoint = path,
                paramsHash = queryParams.hashCode(),
                appEIDPID = apiClient.event?.appEIDPID ?: ""
            ).distinctUntilChanged()
                .mapNotNull { it?.responseJson }
                .map { EventRepository.objectMapper().readValue(it, typeRef) }
                .flowOn(apiClient.dispatcher)
        )
    } else {
        // Fall back to the single stored response, if any
        apiClient.database.eventDao().findResponse(
            endPoint = path,
            paramsHash = queryParams.hashCode(),
            appEIDPID = apiClient.event?.appEIDPID ?: ""
        )?.let {

            // If no row is found, nothing is emitted, and the collector gets no value at all.
            emit(EventRepository.objectMapper().readValue(it.responseJson, typeRef))

        }
    }
}
