package o

/** Makes sure the app lock's properties are loading before a lock screen asks for them. */
object SetupHelper {
    @JvmStatic
    fun ensureInitialized() = AppLockManager.getInstance().loadProperties()
}
