package app

import android.os.SystemClock
import android.view.View

/** Clicks closer together than this to the last one handled are ignored. */
private const val THROTTLE_INTERVAL_MS = 1000L

/** Sets a click listener that runs [onClick] at most once within [THROTTLE_INTERVAL_MS] (no double taps). */
fun View.setThrottledClickListener(onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= THROTTLE_INTERVAL_MS) {
            lastClick = now
            onClick(view)
        }
    }
}
