package com.prirero.android.api

/** Names of the platform API's documents and their keys that the app reads. */
object PrireRoApi {
    object FpType {
        object LocalNotification {
            /** A notification that stands for several: the list of the ones it groups. */
            const val STACKED_NOTIFICATIONS = "stacked_notifications"
        }
    }
}
