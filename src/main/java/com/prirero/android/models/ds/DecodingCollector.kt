/*
 * Decodes each incoming JSON string into T with the shared Jackson object mapper and the given
 * type reference, then forwards it downstream.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

internal class DecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A parse failure throws out of emit and stops the collecting flow.
        collector.emit(EventRepository.reader.objectMapper().readValue(value, typeRef))
    }
}
