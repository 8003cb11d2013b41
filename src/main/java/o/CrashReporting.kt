package o

import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumErrorSource

/** Where the app reports what goes wrong on the server side: an error of the monitoring session and a line of the log. */
object CrashReporting {
    @JvmStatic
    fun crashReporter(): CrashReporting = this

    fun reportServerError() {
        AppLogger.error("server error")
        GlobalRum.get().addError("Server error", RumErrorSource.NETWORK, null, emptyMap())
    }
}
