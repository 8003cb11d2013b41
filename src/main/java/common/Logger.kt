package common

import o.AppLogger

/** The app's log under the name Java files in `common` import (hands on to o.AppLogger). */
object Logger {
    @JvmStatic
    fun warn(message: String, throwable: Throwable) = AppLogger.logWarning("PrireRo", message, throwable)

    @JvmStatic
    fun logError(message: String) = AppLogger.logError(message)
}
