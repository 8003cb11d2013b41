package com.prirero.android.fragments.agenda

import core.DsClient
import core.report

/**
 * Fetches from [endpoint]
 */
internal suspend fun fetchFilters(
    mapper: DsClient,
    endpoint: String,
    additionalHeaders: Map<String, String>,
    cache: Boolean
) {
    // The fetch result is discarded, and exceptions are reported and swallowed rather than
    // rethrown.
    try {
        mapper.fetch(
            method = "GET",
            endpoint = endpoint,
            additionalHeaders = additionalHeaders,
            cacheAfter = cache
        )
    } catch (e: Exception) {
        e.report()
    }
}
