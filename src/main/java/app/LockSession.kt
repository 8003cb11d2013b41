package app

/**
 * Whether the event lock was passed while the app is in the foreground: the lock screens mark it once the right code is
 * entered (or a new one set), EventLockManager shows no lock while it holds, and the app's move to the background
 * (com.prirero.android.di.ComponentManager.onStop) ends it.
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
