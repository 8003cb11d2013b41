package o

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/** Timers of analytics events, keyed by the event's hash: start(key), then elapsed(key) in milliseconds (0 if never started). */
object EventTimer {

    private val starts = ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun start(key: String) {
        starts[key] = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun elapsed(key: String): Long = starts[key]?.let { SystemClock.elapsedRealtime() - it } ?: 0L
}
