package com.prirero.android.utils.analytics.events

/** The app's time in the foreground (ComponentManager, at each move to foreground and background): a timed event. */
class UsageEvent : TimedEvent(USAGE_EVT_TYPE) {

    private companion object {
        const val USAGE_EVT_TYPE = "usage_evt"
    }
}
