package o

import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * What the analytics read of the active event (ServiceLocator.eventSpace()): whether there is one (hasPrireRo) and,
 * as prireRo, its attendee document and analytics settings (event settings `mixpanel_token`, `anonymous_analytics`).
 */
class EventSpace(private val event: PrireRoEvent?) {

    val hasPrireRo: Boolean get() = event != null

    /** The active event's side; only read when [hasPrireRo]. */
    val prireRo: PrireRo get() = PrireRo(event ?: throw IllegalStateException("no active event"))

    class PrireRo(private val event: PrireRoEvent) {

        /** The attendee's user document (its `do_not_track` turns analytics off). */
        val user: Map<String, Any> get() = event.user

        /** The event's Mixpanel project token, "" when it has none (then nothing goes to Mixpanel). */
        val mixpanelToken: String get() = event.eventSettings["mixpanel_token"] as? String ?: ""

        /** When set, Mixpanel events go without the attendee's pid. */
        val isAnonymousAnalytics: Boolean get() = event.eventSettings["anonymous_analytics"] as? Boolean ?: false
    }
}
