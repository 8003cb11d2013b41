/*
 * Parses each incoming JSON string into the referenced type and passes the result to the wrapped
 * collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreReadValueCollector<T> constructor(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A parse failure propagates out of emit.
        val parsed: T = EventRepository.mapper().readValue(value, reference)
        collector.emit(parsed)
    }
}
