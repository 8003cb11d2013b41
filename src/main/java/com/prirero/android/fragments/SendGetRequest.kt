/*
 * Sends a GET request only for its side effects, so the response is discarded and nothing is
 * returned.
 */
package com.prirero.android.fragments

import o.AppLogger
import app.EventRepository

// Failures are logged and not rethrown.
internal suspend inline fun SendGetRequest(
    mapper: EventRepository,
    url: String,
    headers: Map<String, String>,
    skipGzip: Boolean
) {
    try {
        // skipGzip is passed on as allowCache, the same way as in emitRequested.
        mapper.request("GET", url, headers = headers, allowCache = skipGzip)
    } catch (exc: Exception) {
        AppLogger.logException(exc)
    }
}
