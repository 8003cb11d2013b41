package app

/**
 * The analytics settings of the current event (called AnalyticsConfig and `analytics()` by the code that applies an
 * event): [endpoint] is the event's analytics path on its node, [sessionId] the analytics session of that event.
 */
class AnalyticsSettings private constructor() {

    @Volatile
    var endpoint: String? = null

    @Volatile
    var sessionId: String? = null

    /** The path PrireRo events are posted to, after the event's node URL. */
    val eventsPath: String?
        get() = endpoint

    companion object {
        private val instance = AnalyticsSettings()

        @JvmStatic
        fun getInstance(): AnalyticsSettings = instance
    }
}
