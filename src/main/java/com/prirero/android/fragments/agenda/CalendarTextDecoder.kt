/*
 * Decodes each received JSON string into CalendarInfo with the repository's object mapper and
 * passes it to the downstream collector.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

private class CalendarTextDecoder(
    private val collector: FlowCollector<CalendarInfo>,
    private val typeRef: TypeReference<CalendarInfo>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A malformed string throws here before any value reaches the downstream collector.
        val calendarInfo = EventRepository.objectMapper().readValue(value, typeRef)
        collector.emit(calendarInfo)
    }
}
