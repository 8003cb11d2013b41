/*
 * Fetches every vault entity index through the event API that the owner's provider supplies.
 */
package o


import app.EventRepository
internal class EventMapperLambda(private val owner: EventRepository) {

    suspend operator fun invoke(): List<VaultEntityIndex> {

        val api = owner.apiProvider.eventApi()
        return api.fetchAll()
    }
}
