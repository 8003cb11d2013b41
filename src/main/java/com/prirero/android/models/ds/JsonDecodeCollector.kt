/*
 * Decodes a flow of JSON strings: each collect of decodeJson wraps the downstream collector in
 * JsonDecodeCollector, which parses every string before passing it on.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

private class JsonDecodeCollector(private val downstream: FlowCollector<Any?>,
                                  private val typeRef: TypeReference<*>) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A parse failure throws from emit, so that string never reaches downstream.
        val data = EventRepository.jsonMapper().readValue(value, typeRef)
        downstream.emit(data)
    }
}

/**
 * Parses each JSON string into the given type.
 */
internal fun Flow<String>.decodeJson(typeRef: TypeReference<*>): Flow<Any?> = object : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        this@decodeJson.collect(JsonDecodeCollector(collector, typeRef))
    }
}
