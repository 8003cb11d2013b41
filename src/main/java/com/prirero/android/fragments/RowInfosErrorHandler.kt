package com.prirero.android.fragments

import o.AppLogger

/**
 * Sends row list failures to AppLogger.
 */
internal suspend fun reportRowInfosError(throwable: Throwable) {
   AppLogger.report(throwable)
}
