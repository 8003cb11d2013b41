package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

/**
 * Loads the data from the endpoint and emits it.
 */
private class LoadGetFlowBlock constructor(private val mapper: EventRepository,
                                   val endpoint: String, private val additionalHeaders: Map<String, String>, private val cache: Boolean,
                                   private val typeRef: TypeReference<*>) {

    /**
     * The response text is parsed into the type; if parsing fails, the
     * exception escapes before anything reaches the collector.
     */
    suspend fun invoke(collector: FlowCollector<Any?>) {
        val json = mapper.request("GET", endpoint, headers = additionalHeaders, allowCache = cache)
        val data = EventRepository.jsonMapper().readValue(json, typeRef)
        collector.emit(data)
    }
}
