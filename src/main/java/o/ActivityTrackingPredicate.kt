package o

import android.app.Activity
import com.datadog.android.rum.tracking.ComponentPredicate

/** Which activities the monitoring tracks as RUM views: every one, under its class name. */
class ActivityTrackingPredicate : ComponentPredicate<Activity> {
    override fun accept(component: Activity): Boolean = true

    override fun getViewName(component: Activity): String? = null
}
