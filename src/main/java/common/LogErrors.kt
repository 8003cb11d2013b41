package common

import o.AppLogger

/** Logs this throwable as an error (o.AppLogger). */
fun Throwable.logError() = AppLogger.error(this)

/** Logs this text as an error message (o.AppLogger). */
fun String.logErrorMessage() = AppLogger.error(this)
