/*
 * Parses each emitted JSON string into T through the shared Jackson object mapper and passes the
 * decoded value on to the wrapped collector.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

internal class DeserializingCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON throws here, so the failure reaches whoever collects.
        collector.emit(EventRepository.reader.objectMapper().readValue(value, typeRef))
    }
}
