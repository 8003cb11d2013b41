package com.prirero.android.bottombar

import common.ErrorLogger
import common.EventRequester

class SourceGetRequestFlow(
    private val requester: EventRequester,
    private val url: String,
    private val headers: Map<String, String>,
    private val useCache: Boolean
) {
    suspend fun run() {
        // Failures are reported and swallowed, so run() completes even when the request fails.
        try {
            requester.request("GET", url, params = headers, useCache = useCache)
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }
}
