package com.prirero.android.bottombar

import o.AppLogger

object FetchSourceErrorHandler {
  /**
   * Passes the error on to AppLogger without rethrowing, so callers continue.
   */
  operator fun invoke(error: Throwable) {
    AppLogger.report(error)
  }
}
