package o

/** Raised by the Application once its start-up is through; read by code that must not run earlier. */
object StartupFlag {
    @Volatile
    @JvmStatic
    var isSet: Boolean = false
        private set

    @JvmStatic
    fun set(value: Boolean) {
        isSet = value
    }
}
