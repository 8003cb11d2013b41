package common

import androidx.preference.PreferenceManager
import o.sample

/** The app's default preferences (where the app lock keeps "appLockTime"). */
object PreferenceStore {
    @JvmStatic
    fun remove(key: String) {
        PreferenceManager.getDefaultSharedPreferences(sample.getContext()).edit().remove(key).apply()
    }
}
