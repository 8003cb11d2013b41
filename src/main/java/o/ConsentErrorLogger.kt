/*
 * Forwards a failed fetch's error and its code to AppLogger as one error entry.
 */
package o

internal object ConsentErrorLogger : (Throwable, Int) -> Unit {
    override fun invoke(error: Throwable, code: Int) {
        AppLogger.logError(error, "with code: $code")
    }
}
