/*
 * Fires a GET request, discards the response and reports failures instead of throwing.
 */
package o


import app.EventRepository
import kotlin.coroutines.cancellation.CancellationException
internal suspend fun RequestLambda(event: EventRepository, url: String, params: Map<*, *>, authenticated: Boolean) {
    try {
        // the request body is left at its default
        event.request("GET", url, params = params as Map<String, Any?>, allowCache = authenticated)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not swallowed by the general catch below.
        throw e
    } catch (e: Exception) {
        AppLogger.report(e)
    }
}
