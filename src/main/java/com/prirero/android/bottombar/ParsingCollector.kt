package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

/** Parses each received JSON string with the shared object mapper and forwards the result. */
class ParsingCollector<T>(
    private val collector: FlowCollector<T>,
    private val type: TypeReference<T>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null or non-String value fails this cast, ending collection with an exception.
        val it = value as String
        // Malformed JSON throws here, so nothing is emitted for it.
        val result = EventRepository.objectMapper().readValue(
            it,
            type,
        )
        collector.emit(result)
    }
}
