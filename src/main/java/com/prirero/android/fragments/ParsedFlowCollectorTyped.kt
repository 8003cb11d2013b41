/*
 * Parses each emitted string as JSON into T with EventRepository's object mapper and passes the
 * result downstream. Text that does not match the reference type throws, which ends the
 * collection.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

class ParsedFlowCollectorTyped<T>(

    private val collector: FlowCollector<T>,

    private val reference: TypeReference<T>

) : FlowCollector<String> {

    override suspend fun emit(value: String) {

        // Parsing happens before emit, so downstream never sees a raw string.
        collector.emit(

            EventRepository.objectMapper().readValue(

                value,

                reference

            )

        )

    }

}
