package com.prirero.android.models.ds

import core.Reporter
import core.ApiClient

internal suspend fun requestAndReport(
    mapper: ApiClient,
    endpoint: String,
    additionalHeaders: Map<String, String?>?,
    cache: Boolean,
) {
    // Any exception is reported and swallowed, so the caller never sees it. The response is
    // discarded.
    try {
        mapper.request(
            type = "GET",
            endpoint = endpoint,
            headers = additionalHeaders,
            cache = cache,
        )
    } catch (e: Exception) {
        Reporter.report(e)
    }
}
