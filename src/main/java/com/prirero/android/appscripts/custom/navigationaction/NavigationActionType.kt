package com.prirero.android.appscripts.custom.navigationaction

/**
 * The app scripts the device runs itself (LocalAppScriptsExecutor), by script path. The paths of
 * OpenDocument, ComposePost, OpenAgenda and Scanner are the ones the app's callers run; the others
 * follow the same "actions/<name>" form.
 */
enum class NavigationActionType(val path: String) {
    MorselVisibility("actions/morsel-visibility"),
    OpenNewMeeting("actions/open-new-meeting"),
    ComposePost("actions/compose-post"),
    EditProfile("actions/edit-profile"),
    OpenDocument("actions/open-document"),
    OpenOnlineDocument("actions/open-online-document"),
    HomeLauncher("actions/home-launcher"),
    Scanner("actions/scan-bcx"),
    OpenAgenda("actions/open-agenda"),
    OpenContacts("actions/open-contacts");

    companion object {
        /** The type of a script path; null for a script the device does not run itself. */
        @JvmStatic
        fun from(path: String?): NavigationActionType? = values().firstOrNull { it.path == path }
    }
}

/** A local script's answer: the functions ({"method", "params"} maps) the app runs, under "events". */
fun wrapAsMapOfEvents(events: List<Map<String, Any?>>): Map<String, Any> = mapOf("events" to events)
