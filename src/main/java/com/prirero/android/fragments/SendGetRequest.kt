package com.prirero.android.fragments

import core.ErrorLogger
import core.HttpClient

// Failures are logged and not rethrown.
internal suspend inline fun SendGetRequest(
    mapper: HttpClient,
    url: String,
    headers: Map<String, Any?>,
    skipGzip: Boolean
) {
    try {
        // The response is discarded, so callers never see its body.
        mapper.request("GET", url, headers = headers, skipGzip = skipGzip)
    } catch (exc: Exception) {
        ErrorLogger.logError(exc)
    }
}
