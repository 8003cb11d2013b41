package o

/** The app's own settings. */
class AppSettings private constructor() {

    /** The title of a notification that comes without one: the app's name. */
    fun defaultTitle(): String = sample.current().applicationInfo.loadLabel(sample.current().packageManager).toString()

    companion object {
        @JvmStatic
        val instance = AppSettings()
    }
}
