/*
 * Clears stored events through the owner's repository store when run.
 */
package o

import app.EventRepository

internal class ClearEventsQuery(private val owner: EventRepository) {
    suspend fun run() = owner.repository.store().clearEvents()
}
