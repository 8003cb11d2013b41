/*
 * Clock reporting milliseconds since boot, counting deep sleep, through
 * SystemClock.elapsedRealtime.
 */
package o;

import android.os.SystemClock;

import com.google.android.datatransport.runtime.time.Clock;

public final class ElapsedRealtimeClock implements Clock {
    @Override
    public final long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
