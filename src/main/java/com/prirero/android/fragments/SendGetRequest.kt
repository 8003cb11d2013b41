package com.prirero.android.fragments

import o.AppLogger as ErrorLogger
import app.EventRepository as HttpClient

// Failures are logged and not rethrown.
internal suspend inline fun SendGetRequest(
    mapper: HttpClient,
    url: String,
    headers: Map<String, String>,
    skipGzip: Boolean
) {
    try {
        // The response is discarded, so callers never see its body.
        mapper.request("GET", url, headers = headers, allowCache = skipGzip)
    } catch (exc: Exception) {
        ErrorLogger.logException(exc)
    }
}
