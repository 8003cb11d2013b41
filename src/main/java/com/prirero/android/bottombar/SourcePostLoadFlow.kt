/*
 * Sends a POST and then emits the stored response for the path, headers hash and app id. If
 * caching is on and the request succeeded, it streams every change to that stored row. Otherwise
 * it does a single database lookup and emits one value if a row exists.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import app.EventRepository
import com.prirero.android.models.ds.ResponseObjectFlow
import com.prirero.android.models.ds.ResponseStringFlow

class SourcePostLoadFlow(
    private val useCache: Boolean,
    private val requester: EventRepository,
    private val path: String,
    private val headers: Map<String, String>,
    private val typeRef: TypeReference<*>,
    private val params: Map<String, *>?
) {
    suspend fun emitTo(collector: FlowCollector<Any?>) {
        // runCatching turns any request failure into null, which routes control to the one-shot
        // database read.
        val entity = runCatching { requester.request("POST", path, params = params, headers = headers, allowCache = useCache) }.getOrNull()

        if (useCache && entity != null) {
            // Keep emitting the stored response for this request whenever it changes.
            val appEidPid = try { requester.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
            // Headers are keyed by hashCode, so maps with equal contents share a stored row.
            requester.db.eventDao().observeResponse(path, headers.hashCode(), appEidPid)
                .distinctUntilChanged()
                .let { ResponseObjectFlow(ResponseStringFlow(it), typeRef) }
                .flowOn(requester.dispatcher)
                .let { collector.emitAll(it) }

            return
        } else {
            val appEidPid = try { requester.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }

            requester.db.eventDao()
                .findResponse(path, headers.hashCode(), appEidPid)?.let {
                    val response: Any = EventRepository.objectMapper().readValue(it.responseJson, typeRef)
                    collector.emit(response)
                    return
                }
        }
    }
}
