/*
 * Wraps a flow of row lists. Each collection passes the values through EventRowsCollector, which
 * drops the selected event's row and turns an empty list into null.
 */
package com.prirero.android.eventlist

import com.prirero.android.eventlist.data.EventRowInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import o.EventsData

class EventRowsFlow(private val flow: Flow<List<EventRowInfo>>, private val model: EventListViewModel) : Flow<EventsData?> {
    override suspend fun collect(collector: FlowCollector<EventsData?>) =
        flow.collect(EventRowsCollector<List<EventRowInfo>>(collector, model))
}
