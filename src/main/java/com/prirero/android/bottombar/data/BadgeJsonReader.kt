/*
 * Parses each JSON string it receives into T with the shared object mapper and forwards the
 * result; the parse step of the cached-badge fallback is built on it.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

internal class BadgeJsonReader<T>(
    private val collector: FlowCollector<T?>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val mapper = EventRepository.objectMapper()
        collector.emit(mapper.readValue(value, typeRef))
    }

}
