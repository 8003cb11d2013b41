// Part of the monitoring SDK stand-in (see com/datadog/android/Datadog.kt): where a recorded error came from.
package com.datadog.android.rum

enum class RumErrorSource {
    NETWORK
}
