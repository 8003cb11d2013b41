package app


import app.EventRepository as EventDataRepository
import o.AppLogger
import kotlin.coroutines.cancellation.CancellationException
/**
 * Performs a GET request and discards the response; any exception is
 * reported instead of thrown.
 */
internal suspend fun EventDataRepository.runGetRequest(
    url: String,
    params: Map<String, Any?>,
    cacheable: Boolean,
) {
    // Failures are only reported, so callers cannot tell success from failure.
    try {
        request("GET", url, params = params, headers = emptyMap(), allowCache = cacheable)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.report(e)
    }
}
