/*
 * Turns each emitted account list into one EventsData of invitation rows plus categories, and
 * emits null for an empty list. Each account's invitations are fetched through the view model.
 * Stored events, read in a database transaction, filter out invitations already known. A lone
 * invitation can trigger an install action on actionEvents.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse
import common.EventListAction
import o.EventsData
import common.EventRowMappers
import kotlinx.coroutines.flow.FlowCollector
import androidx.room.withTransaction

class InvitationCollector<T>(
    private val collector: FlowCollector<EventsData?>,
    private val model: EventListViewModel,

) : FlowCollector<List<DBAccount>> {

    override suspend fun emit(value: List<DBAccount>) {
        if (value.isEmpty()) {
            collector.emit(null)
        } else {
            val repository = EventListViewModel.getEventRepository(model)

            val events = repository.database.withTransaction { repository.database.eventDao().getEvents() }
            // These are the keys of stored events, which are compared below against the "eid-pid"
            // string built from each invitation.
            val eids = events.map(PrireRoEvent::appEIDPID)

            val rows = mutableListOf<EventRowInfo>()
            val categoryList = mutableListOf<InvitationResponse.Category>()
            val count = value.count()

            for (account in value) {
                // A null response skips this account, so its categories and invitations are left
                // out.
                val response = EventListViewModel.fetchInvitations(model, account) ?: continue
                // With one account and one invitation, the invitation is offered for installation directly.
                if (EventListViewModel.isAutoInstallEnabled(model) && count == 1 && response.invitations.count() == 1)
                    model.actionEvents.emit(
                        EventListAction(
                            EventListActionType.INSTALL_INVITATION,
                            response.invitations.first().actcode ?: ""
                        )
                    )
                categoryList.addAll(response.categories)
                // Invitations to events that are already stored locally are skipped.
                rows.addAll(response.invitations.filter { "${it.eid}-${it.pid}" !in eids }
                    .map(EventRowMappers::fromInvitation))
            }
            // This is emitted even when every account was skipped, which gives EventsData with
            // empty lists rather than null.
            collector.emit(EventsData(rows, categoryList))
        }
    }
}
