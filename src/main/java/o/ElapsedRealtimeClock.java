package o;

import android.os.SystemClock;

public final class ElapsedRealtimeClock implements Clock {
    @Override
    public final long getTime() {
        // Milliseconds since boot, counting deep sleep. Changes to the wall clock do not affect
        // it.
        return SystemClock.elapsedRealtime();
    }
}
