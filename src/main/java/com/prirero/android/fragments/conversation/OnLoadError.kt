/*
 * Reports a loading failure to the app logger without rethrowing it.
 */
package com.prirero.android.fragments.conversation

import o.AppLogger

internal fun onLoadError(e: Throwable) {
    AppLogger.report(e)
}
