package com.prirero.android.bottombar.data

import core.DD
import core.ErrorReporter

internal suspend fun RequestBadge(dd: DD, endpoint: String, headers: Map<String, String>, cache: Boolean) {
    try {
        dd.request(
            method = "GET",
            path = endpoint,
            headers = headers,
            cache = cache
        )
    } catch (e: Exception) {
        // Any exception is reported and swallowed, so callers never see a failure.
        ErrorReporter.report(e)
    }
}
