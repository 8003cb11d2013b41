package o

/**
 * The start-up steps ([AppInitializer]) the Application runs once, in order. A part adds its step
 * to [steps].
 */
object StartupHooks {

    private fun steps(): List<AppInitializer> = listOf(
        // PUSH: push-token registrations and unregistrations that failed before are retried.
        object : AppInitializer {
            override fun initialize() = PushTokenManager.syncOnStart()
        },
        // ANA: monitoring (RUM, logs, traces, crash reports) with the screens' view names.
        MonitoringInitializer(),
    )

    @JvmStatic
    fun run() {
        steps().forEach { it.initialize() }
    }
}
