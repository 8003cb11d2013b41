/*
 * Wraps a cacheable GET request in a cold flow that emits the response once, converted by Jackson
 * into the TypeReference's type.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository as ApiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private fun <T> ApiClient.fetchAs(
    endpoint: String,
    headers: Map<String, Any>,
    cache: Boolean,
    typeRef: TypeReference<T>,
): Flow<T> =
    flow {
        // The request runs each time the flow is collected, and failures reach the collector.
        emit(
            ApiClient.jacksonConverter.convertValue(
                request(
                    "GET",
                    endpoint,
                    headers = headers as Map<String, String>,
                    allowCache = cache,
                ),
                typeRef
            )
        )
    }
