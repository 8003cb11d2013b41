/*
 * Supplies wall-clock time and Android's boot-relative elapsed time, which keeps counting through
 * deep sleep.
 */
package o

import android.os.SystemClock

class SystemClockSource : ImageResultHolder {
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }
}
