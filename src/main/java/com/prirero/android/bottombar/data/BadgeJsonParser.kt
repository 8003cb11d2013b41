/*
 * Turns a collector of typed values into one that accepts JSON strings: each string is parsed into
 * T with the shared object mapper and then passed downstream.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

internal class BadgeJsonParser<T>(
    private val collector: FlowCollector<T?>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val mapper = EventRepository.objectMapper()
        collector.emit(mapper.readValue(value, typeRef))
    }

}
