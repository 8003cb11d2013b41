package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

// Decodes each JSON string with the shared object mapper before passing it on.
class DecodingCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<T>) : FlowCollector<String> {
    /**
     * A string that readValue cannot parse throws here, which ends collection without emitting.
     */
    override suspend fun emit(value: String) {
        val out = EventRepository.objectMapper().readValue(value, reference)
        collector.emit(out)
    }
}
