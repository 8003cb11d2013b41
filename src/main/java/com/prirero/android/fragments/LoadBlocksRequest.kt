package com.prirero.android.fragments

import app.EventRepository as DataRepository
import o.AppLogger

internal suspend fun loadBlocksRequest(
    mapper: DataRepository,
    path: String,
    params: Map<String, Any?>,
    allowEid: Boolean
) {
    // Failures are only logged, never rethrown, and the response is discarded.
    try {
        mapper.request(
            "GET",
            path,
            null,
            params as Map<String, String>,
            allowEid
        )
    } catch (e: Exception) {
        AppLogger.report(e)
    }
}
