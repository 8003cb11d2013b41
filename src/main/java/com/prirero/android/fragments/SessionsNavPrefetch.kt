/*
 * Sends a GET through the repository and discards the result. Failures are reported, but
 * cancellation is rethrown so the calling coroutine still stops.
 */
package com.prirero.android.fragments

import o.AppLogger
import app.EventRepository
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun prefetchSessions(
    repository: EventRepository,
    url: String,
    headers: Map<String, String>,
    useCache: Boolean,
) {
    try {
        repository.request("GET", url, null, headers, useCache)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.report(e)
    }
}
