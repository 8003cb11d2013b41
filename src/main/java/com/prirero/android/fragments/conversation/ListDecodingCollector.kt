/*
 * Decodes each incoming JSON string into the referenced type with the shared object mapper, then
 * emits the result downstream.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

class ListDecodingCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<T>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Jackson throws on malformed input, which ends the whole collection.
        val out = EventRepository.objectMapper().readValue(value, reference)
        collector.emit(out)
    }
}
