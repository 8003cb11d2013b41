package core


import app.EventRepository as EventMapper
import o.AppLogger as ErrorReporter
import kotlin.coroutines.cancellation.CancellationException
suspend fun emitRequest(
    loader: EventMapper,
    path: String,
    payload: Map<String, Any>?,
    retryOnFailure: Boolean
) {
    // Failures are reported and swallowed, and the response is discarded.
    try {
        loader.request(
            method = "GET",
            url = path,
            payload = payload,
            retryOnFailure = retryOnFailure
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
