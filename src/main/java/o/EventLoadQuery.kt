/*
 * Loads events from the owner's store, returning an empty list when none come back.
 */
package o

import app.EventRepository

internal class EventLoadQuery(private val owner: EventRepository) {
    suspend fun run() = owner.repository.store().loadEvents() ?: emptyList()
}
