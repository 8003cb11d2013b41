/*
 * Performs a GET on path with params as headers and allowCache equal to standalone, then parses
 * the response string into T and emits it.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * Requests [path] with GET and emits the response converted to [type].
 */
internal suspend inline fun <reified T> FlowCollector<T>.emitParsedResponse(
        eventMapper: EventRepository,
        path: String,
        params: Map<*, *>?,
        standalone: Boolean,
        type: TypeReference<T>) {

    val string = eventMapper.request("GET", path, headers = (params as Map<String, String>?).orEmpty(), allowCache = standalone)
    // A read failure throws here, so nothing is emitted to the collector.
    val parsed = EventRepository.objectMapper().readValue(string, type)
    emit(parsed)
}
