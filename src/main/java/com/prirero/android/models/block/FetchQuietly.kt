package com.prirero.android.models.block

import app.EventRepository as ApiClient
import o.AppLogger
import kotlin.coroutines.cancellation.CancellationException

/**
 * The result of send is discarded. Exceptions other than cancellation are logged, not rethrown, but Errors still
 * propagate.
 */
private suspend fun ApiClient.fetchQuietly(
    endpoint: String,
    headers: Map<String, Any>,
    cache: Boolean,
) {
    try {
        request(
            "GET",
            endpoint,
            headers = headers as Map<String, String>,
            allowCache = cache
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.report(e)
    }
}
