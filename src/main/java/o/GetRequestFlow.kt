package o


import app.EventRepository as ApiClient
suspend fun GetRequestFlow(
    mapper: ApiClient,
    name: String,
    query: Map<String, Any?>,
    flag: Boolean
) {
    try {
        mapper.fetch("GET", name, query = query, flag = flag)
    } catch (e: Exception) {
        ErrorLogger.logError(e)
    }
}
