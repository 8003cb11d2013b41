package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fetches and converts filter
 */
internal suspend fun <T> fetchAndConvertFilters(
    collector: FlowCollector<T>,
    mapper: EventRepository,
    endpoint: String,
    additionalHeaders: Map<String, String>,
    cache: Boolean,
    typeRef: TypeReference<T>
) {
    // Unlike fetchFilters, failures here are not caught and propagate to the caller.
    val response = mapper.request(
        method = "GET",
        url = endpoint,
        headers = additionalHeaders,
        allowCache = cache
    )

    // Shadows the EventRepository parameter; the response text is parsed into T.
    val mapper = EventRepository.mapper()
    val categories = mapper.readValue<T>(response, typeRef)
    collector.emit(categories)
}
