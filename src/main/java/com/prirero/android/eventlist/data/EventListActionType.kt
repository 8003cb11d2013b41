package com.prirero.android.eventlist.data

/** What an [common.EventListAction] asks for. */
enum class EventListActionType {
    /** Install (activate) the event of an invitation. */
    INSTALL_INVITATION,
}
