/*
 * Suspending handler that only forwards the throwable to AppLogger.logException.
 */
package com.prirero.android.fragments

import o.AppLogger

internal suspend fun loadBlocksErrorHandler(throwable: Throwable) {
    AppLogger.logException(throwable)
}
