package o

import android.content.Context
import com.prirero.android.utils.analytics.events.Event

/** An analytics service AnalyticsDispatcher starts, stops and hands events to (MixpanelAnalyticsService). */
interface AnalyticsService {

    /** True when the service can send. */
    fun start(ctx: Context): Boolean

    fun stop(): Boolean

    /** True when the event was handed on (or deliberately skipped), not that it was delivered. */
    fun track(analyticEvent: Event?): Boolean
}

/** The tracker of PrireRo events AnalyticsDispatcher hands them to (app.PrireRoEventTracker). */
internal typealias PrireRoAnalyticsTracker = app.EventTracker
