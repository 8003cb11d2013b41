package com.prirero.android.fragments

import o.AppLogger as ErrorReporter

/**
 * Sends row list failures to ErrorReporter.
 */
internal suspend fun reportRowInfosError(throwable: Throwable) {
   ErrorReporter.report(throwable)
}
