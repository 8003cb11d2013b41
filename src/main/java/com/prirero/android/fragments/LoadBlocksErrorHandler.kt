package com.prirero.android.fragments

import o.AppLogger as ErrorLogger

/**
 * Only logs; the throwable is not rethrown, so loading errors stop here.
 */
internal suspend fun loadBlocksErrorHandler(throwable: Throwable) {
    ErrorLogger.logException(throwable)
}
