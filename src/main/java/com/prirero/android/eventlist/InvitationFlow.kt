/*
 * Cold flow of invitation data: each collect subscribes to the account flow through an
 * InvitationCollector bound to the view model.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.db.dto.DBAccount
import o.EventsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InvitationFlow(
    private val source: Flow<List<DBAccount>>,
    private val model: EventListViewModel,
) : Flow<EventsData?> {

    override suspend fun collect(collector: FlowCollector<EventsData?>) {
        source.collect(InvitationCollector<Any?>(collector, model))
    }


}
