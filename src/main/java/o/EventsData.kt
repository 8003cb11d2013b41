/*
 * Bundles event rows and invitation categories, both defaulting to new empty lists.
 */
package o

import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse
import java.util.ArrayList

data class EventsData (
    val eventsRowInfo: List<EventRowInfo> = ArrayList(),
    val categories: List<InvitationResponse.Category> = ArrayList()
)
