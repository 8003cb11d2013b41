/*
 * Performs a GET for the url with the given headers and cache flag, then parses the returned body
 * into typeRef and emits one value.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

class SourceGetConvertFlow(
    private val requester: EventRepository,
    private val url: String,
    private val headers: Map<String, String>,
    private val useCache: Boolean,
    private val typeRef: TypeReference<*>
){
    suspend fun emitTo(collector: FlowCollector<Any?>) {
        val source = requester.request("GET", url, headers = headers, allowCache = useCache)

        // Any request or parse failure propagates to the caller, and in that case nothing is
        // emitted.
        val converted: Any? = EventRepository.objectMapper().readValue(source, typeRef)
        collector.emit(converted)
    }
}
