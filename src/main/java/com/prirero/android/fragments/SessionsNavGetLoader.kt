package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.EventRepository

internal fun sessionsGetFlow(
    repository: EventRepository,
    url: String,
    headers: Map<String, String>,
    useCache: Boolean,
    reference: TypeReference<List<Map<String, Any?>>>,
): Flow<List<Map<String, Any?>>> = flow {
    // Request errors reach the collector; otherwise the response text is parsed and
    // emitted once.
    val response = repository.request("GET", url, null, headers, useCache)
    emit(EventRepository.mapper().readValue(response, reference))
}
