package o

/** The log lines of o.TokenPayloadBuilder under the name it calls (home: o.AppLogger). */
object LogHelper {
    @JvmStatic
    fun error(tag: String, message: String) = AppLogger.error(tag, message)

    @JvmStatic
    fun warn(tag: String, message: String) = AppLogger.warn(tag, message)
}
