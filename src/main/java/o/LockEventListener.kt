package o

import androidx.fragment.app.FragmentManager
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.data.LockProperties

class LockEventListener(
    private val lockManager: LockManager,
    private val fragmentManager: FragmentManager
) : LockPropertiesProvider.Listener {
    override fun onLockProperties(properties: LockProperties) {
        if (lockManager.shouldLock() && LockManager.isLockEnabled()) {
            val lastInteractionTime = AppPreferences.getLong("appLockTime")
            if (lastInteractionTime == -1L || lastInteractionTime > lockManager.config().expirationTime * 60000
            ) {
                lockManager.execute(
                    LockCommand.SHOW_LOCK,
                    fragmentManager
                )
            }
        }
    }
}
