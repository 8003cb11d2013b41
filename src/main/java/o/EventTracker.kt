package o

import com.prirero.android.utils.analytics.events.AnalyticEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PendingEvent

/**
 * The app's analytics tracker under the names its callers use (AnalyticsTracker, EventTracker): o.AnalyticsDispatcher.
 * shouldLog = isValid, isDisabled = isDoNotTrack, log = track, pendingEvent / pendingTag = the dispatcher's
 * pendingEvent / pendingToken.
 */
object EventTracker {

    /** The analytics tag still waiting to be sent (AnalyticsDispatcher's pendingToken). */
    var pendingTag: String?
        get() = AnalyticsDispatcher.instance.pendingToken
        set(value) {
            AnalyticsDispatcher.instance.pendingToken = value
        }

    /** The home screen's event, timed (EventTimer) until the next screen's event closes it. */
    var pendingEvent: PendingEvent?
        get() = AnalyticsDispatcher.instance.pendingEvent
        set(value) {
            AnalyticsDispatcher.instance.pendingEvent = value
        }

    @JvmStatic
    fun getInstance(): EventTracker = this

    @JvmStatic
    fun shouldLog(event: AnalyticEvent?): Boolean = AnalyticsDispatcher.isValid(event as? Event)

    @JvmStatic
    fun isDisabled(): Boolean = AnalyticsDispatcher.isDoNotTrack

    fun log(event: AnalyticEvent) {
        AnalyticsDispatcher.instance.track(event as? Event)
    }
}
