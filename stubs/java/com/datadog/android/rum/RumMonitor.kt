// Part of the monitoring SDK stand-in (see com/datadog/android/Datadog.kt): records the errors and the
// views it is given in memory; nothing is sent.
package com.datadog.android.rum

class RumMonitor private constructor() {

    class Error(val message: String, val source: RumErrorSource, val throwable: Throwable?, val attributes: Map<String, Any?>)

    private val recordedErrors = mutableListOf<Error>()
    private val recordedViews = mutableListOf<String>()

    val errors: List<Error>
        get() = synchronized(this) { recordedErrors.toList() }

    /** Names of the views tracked so far, oldest first. */
    val views: List<String>
        get() = synchronized(this) { recordedViews.toList() }

    fun addError(message: String, source: RumErrorSource, throwable: Throwable?, attributes: Map<String, Any?>) {
        synchronized(this) { recordedErrors.add(Error(message, source, throwable, attributes.toMap())) }
    }

    internal fun startView(name: String) {
        synchronized(this) { recordedViews.add(name) }
    }

    class Builder {
        fun build(): RumMonitor = RumMonitor()
    }
}
