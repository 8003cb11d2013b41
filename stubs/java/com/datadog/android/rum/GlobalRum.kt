// Part of the monitoring SDK stand-in (see com/datadog/android/Datadog.kt): holds the app's RUM monitor
// and the attributes added to every RUM event.
package com.datadog.android.rum

import java.util.concurrent.ConcurrentHashMap

object GlobalRum {
    @Volatile
    private var registered: RumMonitor? = null

    /** Stands in until a monitor is registered, so callers never lose what they record. */
    private val unregistered: RumMonitor by lazy { RumMonitor.Builder().build() }

    private val globalAttributes = ConcurrentHashMap<String, Any?>()

    val attributes: Map<String, Any?>
        get() = globalAttributes.toMap()

    /** Keeps the first monitor registered; returns false when one was already there. */
    @JvmStatic
    @Synchronized
    fun registerIfAbsent(monitor: RumMonitor): Boolean {
        if (registered != null) return false
        registered = monitor
        return true
    }

    @JvmStatic
    fun get(): RumMonitor = registered ?: unregistered

    /** A null value removes the attribute (a map of this kind holds no nulls). */
    @JvmStatic
    fun addAttribute(key: String, value: Any?) {
        if (value == null) globalAttributes.remove(key) else globalAttributes[key] = value
    }
}
