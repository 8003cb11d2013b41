package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import common.EventRequester

class SourcePostLoadFlow(
    private val useCache: Boolean,
    private val requester: EventRequester,
    private val path: String,
    private val headers: Map<String, String>,
    private val typeRef: TypeReference<*>,
    private val params: Map<String, *>?
) {
    suspend fun emitTo(collector: FlowCollector<Any?>) {
        // Any failure of the request, including cancellation, becomes null and sends control to
        // the stored-log fallback.
        val entity = runCatching { requester.request("POST", path, headers, params, useCache) }.getOrNull()

        // The live cached stream is used only when caching is on and the request succeeded.
        if (useCache && entity != null) {
            // Keep emitting the stored response for this request whenever it changes.
            val appEidPid = try { requester.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
            // Entries are keyed by path, headers hash and app id, which is empty when no event is
            // initialized.
            requester.store.dao().observeLog(path, headers.hashCode(), appEidPid)
                .distinctUntilChanged()
                .convert(object : TypeReference<Any>() {})
                .flowOn(requester.dispatcher)
                .let { collector.emitAll(it) }

            return
        } else {
            val appEidPid = try { requester.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }

            requester.store.dao()
                .findLog(path, headers.hashCode(), appEidPid)?.let {
                    val response: Any = EventRequester.objectMapper().readValue(it.body, typeRef)
                    collector.emit(response)
                    return
                }
        }
    }
}
