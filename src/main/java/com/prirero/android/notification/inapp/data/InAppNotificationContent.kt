package com.prirero.android.notification.inapp.data

import java.io.Serializable

/** The texts of an in-app (non-intrusive) notification. */
data class InAppNotificationContent(val title: String, val body: String) : Serializable
