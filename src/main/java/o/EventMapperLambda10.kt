/*
 * Fetches one page of row maps for the given path and optional query through the owner's event
 * API.
 */
package o


import app.EventRepository
internal class EventMapperLambda10(private val owner: EventRepository, private val path: String, private val query: String?) {

    suspend operator fun invoke(): Page<Map<String, Any>> {

        val api = owner.apiProvider.eventApi();
        return api.fetchRows(path, query)
    }
}
