/*
 * Issues a GET on path and discards the response, reporting exceptions instead of throwing them.
 */
package com.prirero.android.fragments.conversation

import app.EventRepository
import o.AppLogger.report as logError
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fetch [path] and log any error from [request()][EventRepository.request].
 */
internal suspend fun fetchAndLogError(
    eventMapper: EventRepository,
    path: String,
    headers: Map<*, *>?,
    standalone: Boolean
) {
    try {
        eventMapper.request("GET", path, headers = (headers as Map<String, String>?).orEmpty(), allowCache = standalone)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still stops the caller rather than being reported as
        // an error.
        throw e
    } catch (e: Exception) {
        logError(e)
    }
}
