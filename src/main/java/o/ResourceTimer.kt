package o

import android.os.SystemClock
import java.util.HashMap

/**
 * Holds start times per key so that elapsed durations can be measured.
 */
object ResourceTimer {
    private val startTimes = HashMap<String, Long>()

    /**
     * Note the start of a timing event for a given key. Null or empty keys are ignored, and further
     * calls to [start] with the same key will be ignored until [end] is invoked.
     */
    @JvmStatic
    fun start(key: String?) {
        if (key == null || key.isEmpty() || startTimes.containsKey(key)) {
            return
        }
        val now = SystemClock.elapsedRealtime()
        startTimes[key] = now
    }

    /**
     * Get the total milliseconds since the start time of the [key], or -1 if no timer was started for it.
     */
    @JvmStatic
    fun end(key: String?): Long {
        if (key == null || !startTimes.containsKey(key)) {
            return -1
        }
        val now = SystemClock.elapsedRealtime()
        // Non-null because containsKey just passed; removing the key lets it be started again.
        val started = startTimes.remove(key)!!
        // Returns 0 instead of a negative value if the clock reads no later than the start.
        return if (now > started) {
            now - started
        } else 0
    }

    /**
     * The time now in seconds; this would be considered a Unix timestamp.
     */
    @JvmStatic
    fun now(): Long {
        // Integer division truncates, e.g. 1500 ms gives 1.
        return System.currentTimeMillis() / 1000L
    }
}
