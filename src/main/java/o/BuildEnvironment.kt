package o

/**
 * The build the app runs from. This Maven build has one build type, release: there is no dev or testlio flavour
 * (whose builds MixpanelAnalyticsService sends with its dev token).
 */
class BuildEnvironment private constructor() {

    fun buildType(): String = RELEASE

    companion object {
        private const val RELEASE = "release"

        @JvmStatic
        val instance = BuildEnvironment()
    }
}
