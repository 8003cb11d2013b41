package com.prirero.android.bottombar

import o.AppLogger as ErrorReporter

object FetchSourceErrorHandler {
  /**
   * Passes the error on to ErrorReporter without rethrowing, so callers continue.
   */
  operator fun invoke(error: Throwable) {
    ErrorReporter.report(error)
  }
}
