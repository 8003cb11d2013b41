/*
 * Contract to register and unregister activities, plus a nullable listener receiving
 * activity-event pairs.
 */
package o

import android.app.Activity

interface ActivityTracker {
    fun register(activity: Activity)
    fun unregister(activity: Activity)
    fun setListener(listener: Listener?)

    interface Listener {
        fun onRegistered(item: Activity, event: ActivityEvents.Event)
    }
}
