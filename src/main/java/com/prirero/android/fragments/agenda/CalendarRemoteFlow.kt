/*
 * Fetches one calendar over the network: invoke sends a GET through the repository, parses the
 * returned text into CalendarInfo with the repository's object mapper and emits that single value
 * to the collector.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

private class CalendarRemoteFlow(
    private val apiClient: EventRepository,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>?,
    private val cache: Boolean,
    private val typeRef: TypeReference<CalendarInfo>
) {

    suspend operator fun invoke(collector: FlowCollector<CalendarInfo>) {
        // Null headers are sent as an empty map, and the cache flag is passed through unchanged as
        // allowCache.
        val json = apiClient.request("GET", endpoint, headers = additionalHeaders ?: emptyMap(), allowCache = cache)
        // The response text is parsed into CalendarInfo; errors from send or parsing propagate
        // uncaught.
        val calendarInfo = EventRepository.objectMapper().readValue(json, typeRef)
        collector.emit(calendarInfo)
    }
}
