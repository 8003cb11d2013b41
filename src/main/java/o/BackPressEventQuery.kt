/*
 * Fetches back-press events from the owner's repository store and returns them.
 */
package o

import app.EventRepository

internal class BackPressEventQuery(private val owner: EventRepository) {
    suspend fun run() = owner.repository.store().backPressEvents()
}
