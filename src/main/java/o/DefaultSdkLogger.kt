package o

/**
 * The app's SdkLogger (ServiceLocator.defaultLogger()): this build has no remote logging service, so it is not enabled;
 * what it is given goes to the app's log, and it records under the current session.
 */
object DefaultSdkLogger : SdkLogger {
    override fun getName(): String = "app"

    override fun send(message: String, callback: SdkLogger.Callback) {
        AppLogger.log(message)
        callback.onSuccess()
    }

    override fun debug(message: String) = AppLogger.debug(message)

    override fun isEnabled(): Boolean = false

    override fun sessionId(): String = SampleSessions.current().sessionId()
}
