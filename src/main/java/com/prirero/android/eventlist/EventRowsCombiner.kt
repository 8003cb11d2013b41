/*
 * Merges two optional EventsData values into one, keeping order: the rows and categories from tag
 * come before those from tag1.
 */
package com.prirero.android.eventlist

import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse
import o.EventsData

internal class EventRowsCombiner {

    suspend operator fun invoke(tag: EventsData?, tag1: EventsData?): EventsData? {
        // The result is null only when both inputs are null; a single null input counts as empty
        // lists.
        if (tag1 != null || tag != null) {
            val list = mutableListOf<EventRowInfo>()
            val list1 = mutableListOf<InvitationResponse.Category>()
            list.addAll(tag?.eventsRowInfo ?: emptyList())
            list1.addAll(tag?.categories ?: emptyList())
            list.addAll(tag1?.eventsRowInfo ?: emptyList())
            list1.addAll(tag1?.categories ?: emptyList())

            return EventsData(list, list1)
        } else {
            return null
        }
    }

}
