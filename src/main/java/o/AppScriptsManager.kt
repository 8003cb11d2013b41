package o

/**
 * App scripts run on the current event's node for its attendee, so a push's script can run only while that event
 * ([eventId]/[personId]) is the current one.
 */
object AppScriptsManager {
    fun isReady(eventId: String?, personId: String?): Boolean {
        val events = AppComponents.eventRepository()
        return events.hasEvent() && events.currentEvent.eid == eventId && events.currentEvent.pid == personId
    }
}
