/*
 * POSTs the body. If caching is on and the request succeeds, it streams every distinct cached
 * response for the URL, header hash and app id, parsed on the repository dispatcher. Otherwise it
 * emits the stored response once if there is one, or nothing.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.EventRepository

internal fun sessionsRowsFlow(
    useCache: Boolean,
    repository: EventRepository,
    url: String,
    headers: Map<String, String>,
    reference: TypeReference<List<Map<String, Any?>>>,
    body: Map<String, Any?>,
): Flow<List<Map<String, Any?>>> = flow {
    // Any request failure becomes null, which only selects the one-shot lookup; the response text
    // itself is never parsed here.
    val response = runCatching {
        repository.request("POST", url, body, headers, useCache)
    }.getOrNull()
    if (useCache && response != null) {
        // The key is headers.hashCode(), so equal header maps share one cached entry whatever
        // their order; the lookup branch uses the same key.
        val cache = headers.hashCode()
        // event is lateinit; while it is unset the id stays empty
        val appId = try {
            repository.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        emitAll(
            sessionsRowMappedFlow(
                sessionsRowFlow(
                    repository.database.eventDao()
                        .observeResponse(url, cache, appId)
                        .distinctUntilChanged(),
                ),
                SessionsNavRowType(),
            ).flowOn(repository.dispatcher),
        )
    } else {
        val appId = try {
            repository.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        val entry = repository.database.eventDao().findResponse(url, headers.hashCode(), appId)
        if (entry != null) {
            emit(EventRepository.mapper().readValue(entry.responseJson, reference))
        }
    }
}
