/*
 * Sends a GET through EventRepository with the given headers and cache flag and discards the
 * result; any Exception is logged rather than rethrown, and nothing is emitted.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector

import app.EventRepository
import o.AppLogger

internal suspend fun FlowCollector<Any?>.fetch5(
    apiClient: EventRepository, endpoint: String, additionalHeaders: Map<String, String>, cache: Boolean
) {
    try {
        apiClient.request(
            "GET", endpoint, headers = additionalHeaders, allowCache = cache
        )
    } catch (ex: Exception) {
        AppLogger.logException(ex)
    }
}
