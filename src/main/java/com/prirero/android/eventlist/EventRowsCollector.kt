/*
 * Turns each emitted list of event rows into EventsData, leaving out the rows whose event id
 * matches the event currently selected in the model's repository. An empty list becomes null
 * instead of an empty EventsData.
 */
package com.prirero.android.eventlist

import com.prirero.android.eventlist.data.EventRowInfo

import kotlinx.coroutines.flow.FlowCollector

import o.EventsData

class EventRowsCollector<T>(private val collector: FlowCollector<EventsData?>, private val model: EventListViewModel) :
    FlowCollector<List<EventRowInfo>> {

    override suspend fun emit(value: List<EventRowInfo>) {
        val selectedEvent = EventListViewModel.getRepository(model).getEvent()
        val selectedEventId = selectedEvent?.appEIDPID
        val rowsInfo = if (value.isNotEmpty()) EventsData(value.filter { (it.event?.appEIDPID ?: "") != selectedEventId }, emptyList()) else null
        collector.emit(rowsInfo)
    }
}
