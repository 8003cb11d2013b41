/*
 * Issues a GET request and ignores its response, logging failures instead of throwing them.
 */
package core


import app.EventRepository
import o.AppLogger
import kotlin.coroutines.cancellation.CancellationException
suspend fun emitRequest(
    loader: EventRepository,
    path: String,
    payload: Map<String, Any>?,
    retryOnFailure: Boolean
) {
    try {
        loader.request(
            method = "GET",
            url = path,
            payload = payload,
            retryOnFailure = retryOnFailure
        )
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates instead of being logged.
        throw e
    } catch (e: Exception) {
        AppLogger.report(e)
    }
}
