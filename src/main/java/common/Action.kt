package common

/** A step MeetingEventSource.DeferredAction runs later. */
interface Action {
    fun perform()
}
