package com.prirero.android.bottombar.data

import app.EventRepository as DD
import o.AppLogger as ErrorReporter

internal suspend fun RequestBadge(dd: DD, endpoint: String, headers: Map<String, String>, cache: Boolean) {
    try {
        dd.request(
            method = "GET",
            url = endpoint,
            headers = headers,
            allowCache = cache
        )
    } catch (e: Exception) {
        // Any exception is reported and swallowed, so callers never see a failure.
        ErrorReporter.report(e)
    }
}
