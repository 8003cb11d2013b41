/*
 * Combines a network POST with the local event-response table, so callers get parsed responses
 * from the database rather than from the request's return value.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository as ApiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Posts the request, then emits the response from the local cache: observed for changes
 * when caching is on and the request succeeded, otherwise read once.
 */
private fun ApiClient.loadWithCache(
    endpoint: String,
    bodyWithRequiredParams: Map<String, Any>,
    additionalHeaders: Map<String, Any>,
    cache: Boolean,
    typeRef: TypeReference<Any>,
): Flow<Any> =
    flow {
        // Any failure becomes null, which routes to the one-shot cache read below.
        val loaded = try {
            request(
                "POST",
                endpoint,
                bodyWithRequiredParams,
                additionalHeaders as Map<String, String>,
                cache
            )
        } catch (e: Throwable) {
            null
        }

        // Both branches look up rows by endpoint, body hashCode and current event id, so requests
        // with equal bodies share one cached row.
        if (cache && loaded != null) {
            val cachedFlow =
                db.eventDao()
                    .observeResponse(endpoint, bodyWithRequiredParams.hashCode(), if (hasEvent()) currentEvent.appEIDPID else "")
                    .distinctUntilChanged()

            // distinctUntilChanged drops repeated identical rows, mapNotNull skips missing rows or
            // null JSON, and Jackson parsing runs on dispatcher.
            emitAll(
                cachedFlow
                    .mapNotNull { it?.responseJson }
                    .map { ApiClient.jacksonConverter.readValue(it, typeRef) }
                    .flowOn(dispatcher)
            )
        } else db.eventDao().findResponse(endpoint, bodyWithRequiredParams.hashCode(), if (hasEvent()) currentEvent.appEIDPID else "")
            ?.let {
                // When no row exists, the flow completes without emitting.
                emit(ApiClient.jacksonConverter.readValue(it.responseJson, typeRef))
            }
    }
