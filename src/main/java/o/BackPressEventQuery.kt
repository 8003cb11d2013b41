package o

internal class BackPressEventQuery(private val owner: EventManager) {
    /**
     * Looks up the store on every run, like the other queries.
     */
    suspend fun run() = owner.repository.store().backPressEvents()
}
