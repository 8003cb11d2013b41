package app

import android.content.Context
import com.prirero.android.utils.analytics.events.Event

/** An analytics tracker the app's events are handed to (PrireRoEventTracker: the PrireRo events of the event's node). */
internal interface EventTracker {
    val isEnabled: Boolean

    fun initialize(context: Context): Boolean

    /** True when the event was taken (queued), not that it was delivered. */
    fun track(event: Event): Boolean
}
