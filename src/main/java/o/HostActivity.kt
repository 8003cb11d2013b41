package o

import android.app.Activity
import android.app.Application

/**
 * The activity in front, for code that works with the app's screen and has no context of its own
 * (o.VideoMetadata): [install] follows the activities from the app's start (o.sample.onCreate).
 */
object HostActivity {
    private var current: Activity? = null

    fun install(application: Application) {
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksAdapter() {
            override fun onActivityResumed(activity: Activity) {
                current = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (current === activity) current = null
            }
        })
    }

    fun currentActivity(): Activity = current ?: error("No activity is shown")
}
