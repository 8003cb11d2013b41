// Part of the monitoring SDK stand-in (see com/datadog/android/Datadog.kt): how screens become RUM views.
package com.datadog.android.rum.tracking

import android.app.Application

interface ViewTrackingStrategy {
    /** Starts tracking the app's screens; the stand-in's initialize calls it once. */
    fun register(application: Application)
}
