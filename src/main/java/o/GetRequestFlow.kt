/*
 * Sends a GET request with no headers and discards the response body. Any exception is logged and
 * then rethrown to the caller.
 */
package o


import app.EventRepository
suspend fun GetRequestFlow(
    mapper: EventRepository,
    name: String,
    query: Map<String, Any?>,
    flag: Boolean
) {
    try {
        mapper.request("GET", name, params = query, headers = emptyMap(), allowCache = flag)
    } catch (e: Exception) {
        AppLogger.logException(e)
        throw e
    }
}
