package com.prirero.android.bottombar.data

import app.EventRepository
import o.AppLogger
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun RequestBadge(dd: EventRepository, endpoint: String, headers: Map<String, String>, cache: Boolean) {
    try {
        dd.request(
            method = "GET",
            url = endpoint,
            headers = headers,
            allowCache = cache
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other exception is reported and swallowed, so callers never see a failure.
        AppLogger.report(e)
    }
}
