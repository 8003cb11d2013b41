// Part of the monitoring SDK stand-in (see com/datadog/android/Datadog.kt): the app's keys, kept as given.
package com.datadog.android.core.configuration

data class Credentials(
    val clientToken: String,
    val envName: String,
    val variant: String,
    val rumApplicationId: String?
)
