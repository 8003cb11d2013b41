package o

/** What the event bootstrap (o.BootstrapSessionJob) calls `App`: the running application (o.sample) and its device check. */
object App {
    fun appState(): sample = sample.current()

    fun isJailbroken(): Boolean = AppEnvironment.isJailbroken()
}
