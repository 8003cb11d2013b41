package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.models.agenda.CalendarInfo
import o.AppLogger
import app.EventRepository

/**
 * Takes the same request parameters as CalendarRemoteFlow but never emits to the collector.
 */
private class CalendarPrefetch(
    private val apiClient: EventRepository,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>?,
    private val cache: Boolean
) {

    // Only performs the request; the response is discarded, failures are logged and nothing is emitted.
    suspend operator fun invoke(collector: FlowCollector<CalendarInfo>) {
        try {
            apiClient.request("GET", endpoint, headers = additionalHeaders ?: emptyMap(), allowCache = cache)
        } catch (ex: Exception) {
            // Every Exception stops here, so the calling flow completes normally with no items.
            AppLogger.report(ex)
        }
    }
}
