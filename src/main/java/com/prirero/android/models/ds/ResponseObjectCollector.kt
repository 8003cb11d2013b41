/*
 * Wraps a String collector: each emitted JSON string is parsed by the shared Jackson mapper into
 * typeRef's type and emitted downstream.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import app.EventRepository

class ResponseObjectCollector(private val downstream: FlowCollector<Any?>, private val typeRef: TypeReference<*>) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A parse error throws out of emit and ends the collection.
        val parseResult: Any? = EventRepository.jackson.objectMapper().readValue(value, typeRef)
        downstream.emit(parseResult)
    }
}
