/*
 * Adapts a row collector to accept event lists: each emitted list is mapped element by element
 * through EventRowMappers.fromEvent, then forwarded whole.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventRowInfo
import common.EventRowMappers
import kotlinx.coroutines.flow.FlowCollector

class EventListMapCollector<T>(
    private val collector: FlowCollector<List<EventRowInfo>>,

) : FlowCollector<List<PrireRoEvent>> {

    override suspend fun emit(value: List<PrireRoEvent>) {
        collector.emit(value.map(EventRowMappers::fromEvent))
    }

}
