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
        if (lockManager.isLockActive() && !AppLockManager.isSuppressed()) {
            @Suppress("DEPRECATION")
            val lastInteractionTime = PreferenceManager.getDefaultSharedPreferences(sample.instance).getLong("appLockTime", -1L)
            if (lastInteractionTime == -1L || lastInteractionTime > lockManager.getProperties().expirationTime * 60000
            ) {
                lockManager.handleCommand(
                    LockCommand.SHOW_LOCK,
                    fragmentManager
                )
            }
        }
    }
}
