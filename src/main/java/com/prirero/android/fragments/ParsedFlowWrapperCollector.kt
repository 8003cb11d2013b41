/*
 * Parses each string from upstream into T with EventRepository's shared object mapper and emits
 * it; invalid or mismatched JSON throws from emit.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

class ParsedFlowWrapperCollector<T>(

    private val collector: FlowCollector<T>,

    private val reference: TypeReference<T>

) : FlowCollector<String> {

    override suspend fun emit(value: String) {

        collector.emit(EventRepository.objectMapper().readValue(value, reference))

    }

}
