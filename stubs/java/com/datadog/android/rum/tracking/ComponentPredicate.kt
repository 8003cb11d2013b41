// Part of the monitoring SDK stand-in (see com/datadog/android/Datadog.kt): which screens are tracked and
// under what name.
package com.datadog.android.rum.tracking

interface ComponentPredicate<T> {
    fun accept(component: T): Boolean

    /** The view name for [component], or null for the default (its class name). */
    fun getViewName(component: T): String?
}
