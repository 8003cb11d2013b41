package o

import com.prirero.android.utils.analytics.events.AnalyticEvent
import com.prirero.android.utils.analytics.events.PendingEvent

/**
 * Where the app's files hand their analytics events: each event goes to the trackers registered (the analytics
 * services), unless tracking is turned off.
 */
object EventTracker {

    private val trackers = java.util.concurrent.CopyOnWriteArrayList<(AnalyticEvent) -> Unit>()

    @Volatile
    private var disabled = false

    /** The analytics tag still waiting to be sent (AnalyticsDispatcher's pendingToken); none while that is not in the build. */
    @Volatile
    var pendingTag: String? = null

    /** The home screen's event, timed (EventTimer) until the next screen's event closes it. */
    @JvmField
    var pendingEvent: PendingEvent? = null

    @JvmStatic
    fun getInstance(): EventTracker = this

    @JvmStatic
    fun register(tracker: (AnalyticEvent) -> Unit) {
        trackers.add(tracker)
    }

    /** Events without a name are not sent. */
    @JvmStatic
    fun shouldLog(event: AnalyticEvent): Boolean = !event.eventName.isNullOrEmpty()

    @JvmStatic
    fun isDisabled(): Boolean = disabled

    @JvmStatic
    fun setDisabled(value: Boolean) {
        disabled = value
    }

    fun log(event: AnalyticEvent) {
        trackers.forEach { it(event) }
    }
}
