package com.prirero.android.fragments.conversation

import common.ErrorReporter

/**
 * The error is only reported, not rethrown, so it stops here.
 */
internal fun onLoadError(e: Throwable) {
    ErrorReporter.report(e)
}
