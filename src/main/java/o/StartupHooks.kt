package o

/**
 * The start-up steps ([AppInitializer]) the Application runs once, in order. A part adds its step
 * to [steps].
 */
object StartupHooks {

    private fun steps(): List<AppInitializer> = listOf()

    @JvmStatic
    fun run() {
        steps().forEach { it.initialize() }
    }
}
