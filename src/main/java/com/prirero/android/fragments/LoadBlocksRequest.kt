package com.prirero.android.fragments

import core.DataRepository
import core.ErrorLogger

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
            params,
            allowEid
        )
    } catch (e: Exception) {
        ErrorLogger.logError(e)
    }
}
