package com.prirero.android.models

import o.PushTokenManager
import o.ServiceLocator

/**
 * The device's status document on the active event's node: its push registration (platform, app version, FCM token,
 * device), sent again when the token changes, when a session starts and from diagnostics.
 */
object DeviceStatus {

    @JvmStatic
    fun updateDeviceStatusDocument() {
        val repository = ServiceLocator.eventRepository()
        if (repository.hasEvent()) {
            PushTokenManager.registerToken(repository.currentEvent)
        }
    }
}
