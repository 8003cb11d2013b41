// Part of the monitoring SDK stand-in (see com/datadog/android/Datadog.kt): records each resumed activity
// and fragment that its predicate accepts as a view of the global RUM monitor.
package com.datadog.android.rum.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.datadog.android.rum.GlobalRum

/**
 * Records a view for each accepted activity or fragment when it resumes; unlike the real SDK, it
 * never stops views on pause and ignores trackExtras rather than adding intent extras as
 * attributes.
 */
class MixedViewTrackingStrategy(
    val trackExtras: Boolean,
    private val activityPredicate: ComponentPredicate<Activity>,
    private val fragmentPredicate: ComponentPredicate<Fragment>
) : ViewTrackingStrategy {

    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            if (fragmentPredicate.accept(f)) {
                GlobalRum.get().startView(fragmentPredicate.getViewName(f) ?: defaultName(f))
            }
        }
    }

    override fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is FragmentActivity) {
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                if (activityPredicate.accept(activity)) {
                    GlobalRum.get().startView(activityPredicate.getViewName(activity) ?: defaultName(activity))
                }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun defaultName(component: Any): String = component.javaClass.canonicalName ?: component.javaClass.name
}
