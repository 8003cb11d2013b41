package o

/** The setting the Application restores at start from the default preferences, when one was saved. */
object SavedSetting {
    @Volatile
    @JvmStatic
    var value: String? = null
        private set

    @JvmStatic
    fun restore(stored: String?) {
        value = stored
    }
}
