/*
 * Routes analytics events to prireRoTracker and to the services in trackers. start() adds only
 * mixpanelService to that list and stop() empties it, so services receive events only between
 * those two calls. track() checks isValid and the do_not_track flag before it dispatches.
 * timeEvent() pairs two calls on events with the same hashCode to measure a duration, then
 * dispatches directly.
 */
package o

import android.content.Context
import android.util.SparseArray
import com.prirero.android.utils.analytics.events.AnalyticEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.NavEvent
import com.prirero.android.utils.analytics.events.NewNavEvent
import com.prirero.android.utils.analytics.events.PendingEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import com.prirero.android.utils.analytics.events.TimedEvent
import java.util.ArrayList

/**
 * A single process-wide router, reached through the companion's instance, that sends each event to
 * the PrireRo tracker or to the registered services.
 */
class AnalyticsDispatcher private constructor() {

    /**
     * Running timers keyed by the event's hashCode(); the first timeEvent() call for an event adds
     * an entry and the second removes it.
     */
    @JvmField
    var timedEvents = SparseArray<AnalyticEvent>()
    private val trackers = ArrayList<AnalyticsService>()
    private val mixpanelService: MixpanelAnalyticsService = MixpanelAnalyticsService()
    private val prireRoTracker: PrireRoAnalyticsTracker = ServiceLocator.prireRoTracker()
    @JvmField
    var pendingEvent: PendingEvent? = null
    @JvmField
    var pendingToken: String? = null
    @JvmField
    var sessionName: String? = null
    /**
     * Result of the last start() call that had a non-null Context.
     */
    private var isSuccess = false

    val token: String?
        get() = pendingToken

    /**
     * For example, if EventTimer.elapsed returns 2500 the duration is 2, but any value below 1000
     * gives 0 and the event is dropped. This path skips the isValid and isDoNotTrack checks that
     * track() applies.
     */
    fun timeEvent(event: TimedEvent) {

        val hash = event.hashCode()
        val index = timedEvents.indexOfKey(hash)
        if (index < 0) {
            // check previous event before continue
            if (pendingEvent != null) {
                val duration = (EventTimer.elapsed(
                    pendingEvent.hashCode().toString()
                ) / 1000).toLong()
                val perviousEvent = pendingEvent
                if (perviousEvent?.getProperty() != null && duration != 0L) {
                    (perviousEvent.getProperty() as DurationProperty).duration = duration
                    dispatch(perviousEvent)
                }
                // Cleared even when nothing was sent, so a pending event is flushed at most once.
                pendingEvent = null
            }

            timedEvents.put(hash, event)
            EventTimer.start(hash.toString())
        } else {
            val storedEvent = timedEvents.get(hash)
            timedEvents.delete(hash)
            val analyticEvent = storedEvent as TimedEvent
            val duration = (EventTimer.elapsed(
                analyticEvent.hashCode().toString()
            ) / 1000).toLong()
            if (analyticEvent.getProperty() != null && duration != 0L) {
                (analyticEvent.getProperty() as DurationProperty).duration = duration
                dispatch(analyticEvent)
            }
        }

    }

    fun dispatch(event: Event?) {
        // PrireRo events go only to the PrireRo tracker. NavEvents go to both, and the PrireRo
        // tracker receives a NewNavEvent built from navDocument.
        if (event is PrireRoAnalyticsEvent) {
            prireRoTracker.track(event)
            return // don't dispatch to other services
        }

        if (event is NavEvent) {
            prireRoTracker.track(NewNavEvent(event.navDocument))
        }

        // A null event reaches this loop unchanged and is passed to each service.
        for (service in trackers) {
            service.track(event)
        }
    }

    fun start(ctx: Context?): Boolean {

        if (ctx != null) {
            isSuccess = true

            // add the Mixpanel service to list of active services
            if (!trackers.contains(mixpanelService)) {
                trackers.add(mixpanelService)
            }

            // start all services
            for (service in trackers) {
                // The && short-circuits, so once one service fails the later ones are not started.
                isSuccess = isSuccess && service.start(ctx)
            }

            return isSuccess
        }

        return false
    }

    /**
     * After the first service whose stop() returns false, later services are not stopped, yet the
     * list is cleared either way.
     */
    fun stop(): Boolean {

        var out = true

        for (service in trackers) {
            if (out && service.stop()) {
                out = true
            } else {
                out = false
            }
        }

        trackers.clear()

        return out
    }

    /**
     * Returns true once the event is dispatched, whatever the services report.
     */
    fun track(analyticEvent: Event?): Boolean {
        if (isValid(analyticEvent) && !isDoNotTrack) {
            dispatch(analyticEvent)
            return true
        }
        return false
    }

    companion object {

        @JvmStatic
        val instance = AnalyticsDispatcher()

        @JvmStatic
        fun isValid(analyticEvent: Event?): Boolean {
            var out = true
            if (analyticEvent == null) {
                out = false
                AppLogger.warn("AnalyticEvent is NULL")
            } else if (analyticEvent.getEventName().isEmpty()) {
                out = false
                AppLogger.warn("AnalyticEvent Name is empty")
            }
            return out
        }

        /**
         * True only when the event space has prireRo data and its user map holds true under
         * do_not_track; a missing key gives null and so false.
         */
        @JvmStatic
        val isDoNotTrack: Boolean
            get() {
                val space = ServiceLocator.eventSpace()
                var value: Boolean? = false
                if (space.hasPrireRo) {
                    val obj = space.prireRo.user["do_not_track"]
                    value = obj as Boolean?
                }
                return value ?: false
            }
    }
}
