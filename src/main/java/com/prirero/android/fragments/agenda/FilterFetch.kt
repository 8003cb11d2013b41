/*
 * Sends a GET request to the endpoint, ignoring its response and reporting failures instead of
 * throwing them.
 */
package com.prirero.android.fragments.agenda

import app.EventRepository
import o.AppLogger
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fetches from [endpoint]
 */
internal suspend fun fetchFilters(
    mapper: EventRepository,
    endpoint: String,
    additionalHeaders: Map<String, String>,
    cache: Boolean
) {
    try {
        mapper.request(
            method = "GET",
            url = endpoint,
            headers = additionalHeaders,
            allowCache = cache
        )
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates rather than being reported.
        throw e
    } catch (e: Exception) {
        AppLogger.report(e)
    }
}
