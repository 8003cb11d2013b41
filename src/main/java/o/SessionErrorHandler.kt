package o

import o.AppLogger as ErrorReporter

/**
 * Reports the failure and returns; the throwable is not rethrown to the caller.
 */
internal suspend fun SessionErrorHandler(cause: Throwable) {
    ErrorReporter.report(cause)
}
