/*
 * Reports any throwable through AppLogger and ignores the value passed with it.
 */
package o


private class ErrorHandlerLambda {
  suspend operator fun invoke(value: Any?, t: Throwable) {
    AppLogger.report(t)
  }
}
