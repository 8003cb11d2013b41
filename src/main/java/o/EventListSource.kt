package o

/** What the event list's error handlers hand a failure to (written from its callers, ErrorMessageHandler/SilentErrorHandler). */
interface EventListSource {
    fun onError(message: String?)
}
