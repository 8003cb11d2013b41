/*
 * Sends a GET request whose result is discarded, reporting failures instead of throwing them.
 */
package o

import app.EventRepository
import kotlin.coroutines.cancellation.CancellationException

internal class SendGetRequest(
    private val eventMapper: EventRepository,
    private val path: String,
    private val headers: Map<String, String>,
    private val useCache: Boolean
) {
    suspend fun sendGetRequest() {
        try {
            eventMapper.sendRequest("GET", path, headers = headers, useCache = useCache)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.report(e)
        }
    }

}
