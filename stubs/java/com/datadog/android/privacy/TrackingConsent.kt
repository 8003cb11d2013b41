// Part of the monitoring SDK stand-in (see com/datadog/android/Datadog.kt): the user's consent, kept as given.
package com.datadog.android.privacy

enum class TrackingConsent {
    GRANTED
}
