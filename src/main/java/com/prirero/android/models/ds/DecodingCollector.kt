package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository as ApiClient

internal class DecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>,
) : FlowCollector<String> {
    /**
     * Each string is parsed as JSON into T, and a parse exception ends collection.
     */
    override suspend fun emit(value: String) {
        collector.emit(ApiClient.reader.objectMapper().readValue(value, typeRef))
    }
}
