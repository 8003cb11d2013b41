/*
 * Fires a GET request only for its side effects, such as filling the cache, and discards the
 * response.
 */
package com.prirero.android.bottombar

import o.AppLogger
import app.EventRepository
import kotlin.coroutines.cancellation.CancellationException

class SourceGetRequestFlow(
    private val requester: EventRepository,
    private val url: String,
    private val headers: Map<String, String>,
    private val useCache: Boolean
) {
    suspend fun run() {
        try {
            requester.request("GET", url, headers = headers, allowCache = useCache)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.report(e)
        }
    }
}
