package o

import android.util.Log

/**
 * Writes messages to the system log under one tag.
 */
object toMilliseconds {
    private const val TAG = "PrireRo"

    /** The message is a format string when [args] are given. */
    @JvmStatic
    fun warn(message: String, vararg args: Any?) {
        Log.w(TAG, if (args.isEmpty()) message else String.format(message, *args))
    }

    @JvmStatic
    fun error(error: Throwable, message: String) {
        Log.e(TAG, message, error)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
