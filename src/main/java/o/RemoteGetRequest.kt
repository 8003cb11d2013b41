package o


import app.EventRepository
/**
 * Makes a remote GET request and reports any failure.
 */
class RemoteGetRequest(
    private val mapper: EventRepository,
    private val path: String,
    private val params: Map<String, Any?>,
    private val cached: Boolean
) {
    /**
     * Try to execute remote request
     */
    suspend fun execute() {
        // Failures are passed to handle and not rethrown, so execute returns normally and yields
        // no response.
        try {
            mapper.request("GET", path, params = params, allowCache = cached)
        } catch (e : Exception) {
            AppLogger.report(e)
        }
    }
}
