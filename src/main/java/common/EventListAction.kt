package common

import com.prirero.android.eventlist.data.EventListActionType

/** Something the event list asks its screen to do, with the activation code it concerns. */
data class EventListAction(val type: EventListActionType, val code: String)
