package com.prirero.android.models.block

import core.ApiClient
import core.ExceptionLogger

/**
 * The result of send is discarded. Exceptions are logged, not rethrown, but Errors still
 * propagate.
 */
private suspend fun ApiClient.fetchQuietly(
    endpoint: String,
    headers: Map<String, Any>,
    cache: Boolean,
) {
    try {
        send(
            httpMethod = "GET",
            action = endpoint,
            headers = headers,
            cache = cache
        )
    } catch (e: Exception) {
        ExceptionLogger.logException(e)
    }
}
