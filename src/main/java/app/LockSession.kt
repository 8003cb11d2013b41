package app

/**
 * Whether the event lock was passed in this run of the app: the lock screens mark it once the right code is entered
 * (or a new one set), and EventLockManager shows no lock while it holds.
 */
class LockSession private constructor() {

    @Volatile
    private var unlocked = false

    fun isUnlocked(): Boolean = unlocked

    fun setUnlocked(unlocked: Boolean) {
        this.unlocked = unlocked
    }

    companion object {
        private val instance = LockSession()

        @JvmStatic
        fun getInstance(): LockSession = instance
    }
}
