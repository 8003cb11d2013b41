package com.prirero.android.notification.inapp.data

import java.io.Serializable

/** How an in-app notification looks: its icon URL and its colours (as "#RRGGBB" text, empty for the default). */
data class InAppNotificationStyle(
    val icon: String,
    val iconColor: String,
    val contentColor: String,
    val backgroundColor: String,
) : Serializable
