package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector

import common.ApiClient
import common.logException

/**
 * The response is discarded and nothing is emitted. Exceptions are logged rather than rethrown.
 */
internal suspend fun FlowCollector<Any?>.fetch5(
    apiClient: ApiClient, endpoint: String, additionalHeaders: Map<Any?, Any?>, cache: Boolean
) {
    try {
        apiClient.request(
            "GET", endpoint, additionalHeaders = additionalHeaders, cache = cache
        )
    } catch (ex: Exception) {
        ex.logException()
    }
}
