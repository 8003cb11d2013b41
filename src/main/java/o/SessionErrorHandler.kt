/*
 * A suspending handler that passes the given throwable to AppLogger.report.
 */
package o


internal suspend fun SessionErrorHandler(cause: Throwable) {
    AppLogger.report(cause)
}
