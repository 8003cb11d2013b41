// Part of the monitoring SDK stand-in (see Datadog.kt): the region a real SDK would send to; kept only.
package com.datadog.android

enum class DatadogSite {
    US1
}
