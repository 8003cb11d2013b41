package o

/** The app-scripts switch: while it is off, pushes carrying a handle-message script are shown as plain notifications. */
object AppScriptsFeature {
    @Volatile
    private var enabled = true

    fun isEnabled(): Boolean = enabled

    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
