package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

// Parses each JSON string with typeRef before passing it on.
private class ReadValueCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>,
) : FlowCollector<String> {
    /**
     * Parse failures from readValue are thrown back to the upstream emitter, and nothing reaches
     * collector.
     */
    override suspend fun emit(value: String) {
        collector.emit(EventRepository.jsonMapper().readValue(value, typeRef))
    }
}
