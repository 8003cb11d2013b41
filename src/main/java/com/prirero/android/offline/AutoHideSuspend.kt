package com.prirero.android.offline

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import o.BooleanState
import common.OfflineManager

class AutoHideSuspend(
    private val flag: BooleanState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Returns at once when the flag is clear, leaving it untouched.
        if (!flag.get()) {
            return
        }
        // The three-second delay starts only after refresh returns.
        OfflineManager.get().refresh()
        // Keep the flag set for three seconds after starting the refresh.
        delay(TimeUnit.SECONDS.toMillis(3))
        flag.set(false)
    }
}
