package app

import android.app.Activity
import o.AppLogger

/** Activity helpers of the lock screens. */
object ActivityUtils {

    /** Gives the app's own resources the configuration (locale, night mode) of [activity]; nothing without one. */
    @JvmStatic
    fun updateAppContextSafely(activity: Activity?) {
        activity ?: return
        runCatching {
            @Suppress("DEPRECATION")
            activity.applicationContext.resources.updateConfiguration(activity.resources.configuration, activity.resources.displayMetrics)
        }.onFailure { AppLogger.logException(it) }
    }
}
