/*
 * Sends a GET request through the repository, discards the result, and reports failures to the
 * logger instead of throwing them.
 */
package com.prirero.android.models.ds

import o.AppLogger
import app.EventRepository
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun requestAndReport(
    mapper: EventRepository,
    endpoint: String,
    additionalHeaders: Map<String, String>,
    cache: Boolean,
) {
    try {
        mapper.request(
            method = "GET",
            url = endpoint,
            headers = additionalHeaders,
            allowCache = cache,
        )
    } catch (e: CancellationException) {
        // Rethrowing is needed because the general catch below would otherwise swallow coroutine
        // cancellation.
        throw e
    } catch (e: Exception) {
        AppLogger.report(e)
    }
}
