/*
 * Parses each incoming string into T with EventRepository's shared object mapper and forwards the
 * result; malformed JSON throws and stops the upstream collection.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

class ParsedFlowCollector<T>(

    private val collector: FlowCollector<T>,

    private val reference: TypeReference<T>

) : FlowCollector<String> {

    override suspend fun emit(value: String) {

        collector.emit(EventRepository.objectMapper().readValue(value, reference))

    }

}
