/*
 * Runs a refresh only when the flag is already set, then holds the flag for three seconds before
 * clearing it.
 */
package com.prirero.android.offline

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState
import common.OfflineManager

class AutoHideSuspend(
    private val flag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // An unset flag means nothing was requested, so the flag is left untouched.
        if (!flag.value) {
            return
        }
        OfflineManager.get().refresh()
        // Keep the flag set for three seconds after starting the refresh.
        delay(TimeUnit.SECONDS.toMillis(3))
        flag.value = false
    }
}
