/*
 * Turns a String flow into CalendarInfo values: each string passed to emit is parsed as JSON and
 * forwarded to the wrapped collector.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

private class CalendarStringDecoder(
    private val collector: FlowCollector<CalendarInfo>,
    private val typeRef: TypeReference<CalendarInfo>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A parse error throws out of emit, so nothing is forwarded for that string.
        val calendarInfo = EventRepository.objectMapper().readValue(value, typeRef)
        collector.emit(calendarInfo)
    }
}
