/*
 * Parses each incoming JSON string into T and forwards it to the wrapped collector.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

internal class ParsedFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val mapper = EventRepository.mapper()
        // typeRef carries the full generic type, which a plain class literal would lose.
        val categoriesList = mapper.readValue<T>(value, typeRef)
        return collector.emit(categoriesList)
    }
}
