package com.prirero.android.fragments

import app.EventRepository
import o.AppLogger
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun loadBlocksRequest(
    mapper: EventRepository,
    path: String,
    params: Map<String, Any?>,
    allowEid: Boolean
) {
    // Failures other than cancellation are only logged, never rethrown, and the response is discarded.
    try {
        mapper.request(
            "GET",
            path,
            null,
            params as Map<String, String>,
            allowEid
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.report(e)
    }
}
