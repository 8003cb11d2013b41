package o

internal class ClearEventsQuery(private val owner: EventManager) {
    /**
     * Looks up the store on every run, not once at construction.
     */
    suspend fun run() = owner.repository.store().clearEvents()
}
