/*
 * Suspends the calling coroutine for 1000 milliseconds, then returns.
 */
package com.prirero.android.modules.qrscanner

import kotlinx.coroutines.delay

private suspend fun startDelayJob() {
    delay(1000)
}
