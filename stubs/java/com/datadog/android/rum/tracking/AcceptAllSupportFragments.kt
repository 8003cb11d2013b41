// Part of the monitoring SDK stand-in (see com/datadog/android/Datadog.kt): tracks every fragment under
// its default name.
package com.datadog.android.rum.tracking

import androidx.fragment.app.Fragment

open class AcceptAllSupportFragments : ComponentPredicate<Fragment> {
    override fun accept(component: Fragment): Boolean = true

    override fun getViewName(component: Fragment): String? = null
}
