/*
 * Cold flow of event rows: each collect subscribes to the source through an EventListMapCollector,
 * so every event list arrives mapped to rows.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventRowInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventListRowsFlow(
    private val source: Flow<List<PrireRoEvent>>,
) : Flow<List<EventRowInfo>> {

    override suspend fun collect(collector: FlowCollector<List<EventRowInfo>>) {
        source.collect(EventListMapCollector<Any?>(collector))
    }
}
