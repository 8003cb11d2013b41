package o

import o.AppLogger as ErrorReporter
import kotlin.coroutines.cancellation.CancellationException

internal class SendGetRequest(
    private val eventMapper: NoteRepository,
    private val path: String,
    private val headers: Map<String, String>,
    private val useCache: Boolean
) {
    /**
     * Any failure is reported and swallowed, so the caller never sees an exception.
     */
    suspend fun sendGetRequest() {
        try {
            eventMapper.sendRequest("GET", path, headers = headers, useCache = useCache)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

}
