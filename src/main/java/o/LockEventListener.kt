/*
 * Stores freshly loaded lock properties on the app lock manager. When the lock is active and not
 * suppressed, it decides whether to send a lock screen command. It reads a saved time from the
 * default shared preferences. A command is issued when no time is saved (-1) or when the saved
 * value exceeds the expiration time converted from minutes to milliseconds.
 */
package o

import android.preference.PreferenceManager
import androidx.fragment.app.FragmentManager
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.data.LockProperties

class LockEventListener(
    private val lockManager: AppLockManager,
    private val fragmentManager: FragmentManager
) : LockManager.PropertiesCallback {


    override fun onPropertiesLoaded(properties: LockProperties) {
        // the manager's lock checks read the properties loaded here
        AppLockManager.storeProperties(lockManager, properties)
        if (lockManager.isLockActive() && !AppLockManager.isSuppressed()) {
            @Suppress("DEPRECATION")
            val lastInteractionTime = PreferenceManager.getDefaultSharedPreferences(sample.instance).getLong("appLockTime", -1L)
            // Example: expirationTime 5 gives a threshold of 5 * 60000 = 300000, so a saved value
            // of 300001 or a missing value (-1) leads to a command.
            if (lastInteractionTime == -1L || lastInteractionTime > lockManager.getProperties().expirationTime * 60000
            ) {
                // no code set yet: the set-code screen comes first
                lockManager.handleCommand(
                    if (ServiceLocator.lockManager().settings() != null) LockCommand.SHOW_LOCK else LockCommand.SHOW_SET_LOCK,
                    fragmentManager
                )
            }
        }
    }
}
