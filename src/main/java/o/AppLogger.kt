/*
 * Each method passes its arguments straight to android.util.Log and keeps no state but the fixed
 * tag, so any method may be called at any time without setup. The overloads differ only in log
 * priority and in whether a tag, format arguments or a throwable is passed; a throwable adds its
 * stack trace to the entry.
 */
package o

import android.util.Log

/**
 * The app's own log (home of the names its files call it by: AppLogger, AppLog, ErrorReporter, ExceptionLogger and the
 * app's ErrorLogger outside `o`): messages and caught throwables go to the device log under one tag.
 */
object AppLogger {
    /**
     * Every overload that takes no tag argument logs under this tag.
     */
    private const val TAG = "PrireRo"

    @JvmStatic fun log(message: String) { Log.i(TAG, message) }
    /**
     * Formatting runs only when arguments are given, so log("50%") prints as is, while log("%d
     * rows", 3) prints "3 rows". A specifier that does not match its argument makes String.format
     * throw.
     */
    @JvmStatic fun log(message: String, vararg args: Any?) { Log.i(TAG, if (args.isEmpty()) message else message.format(*args)) }
    @JvmStatic fun log(tag: String, message: String) { Log.i(tag, message) }
    @JvmStatic fun log(throwable: Throwable) { Log.e(TAG, throwable.message, throwable) }
    @JvmStatic fun info(message: String) { Log.i(TAG, message) }
    @JvmStatic fun info(tag: String, message: String) { Log.i(tag, message) }
    @JvmStatic fun debug(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun warn(tag: String, message: String) { Log.w(tag, message) }
    @JvmStatic fun debug(message: String) { Log.d(TAG, message) }
    /**
     * A null message is logged as the text "null" instead of failing.
     */
    @JvmStatic fun d(message: String?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun verbose(message: String) { Log.v(TAG, message) }
    @JvmStatic fun warn(message: String) { Log.w(TAG, message) }
    @JvmStatic fun logWarning(tag: String, message: String, throwable: Throwable? = null) { Log.w(tag, message, throwable) }
    @JvmStatic fun error(message: String) { Log.e(TAG, message) }
    @JvmStatic fun error(throwable: Throwable) { Log.e(TAG, throwable.message, throwable) }
    @JvmStatic fun error(throwable: Throwable, message: String) { Log.e(TAG, message, throwable) }
    /**
     * From Kotlin, error("a", "b") picks this overload, so "a" becomes the tag, not the message.
     */
    @JvmStatic @JvmOverloads fun error(tag: String, message: String, throwable: Throwable? = null) { Log.e(tag, message, throwable) }
    @JvmStatic fun errorFormat(message: String) { Log.e(TAG, message) }
    @JvmStatic fun errorWithCause(message: String, throwable: Throwable) { Log.e(TAG, message, throwable) }
    @JvmStatic fun errorWithCause(throwable: Throwable, message: String) { Log.e(TAG, message, throwable) }
    @JvmStatic fun logWithCause(throwable: Throwable, message: String) { Log.e(TAG, message, throwable) }
    @JvmStatic fun logError(message: String) { Log.e(TAG, message) }
    @JvmStatic fun logError(throwable: Throwable) { Log.e(TAG, throwable.message, throwable) }
    @JvmStatic fun logError(throwable: Throwable, message: String) { Log.e(TAG, message, throwable) }
    @JvmStatic fun logException(throwable: Throwable) { Log.e(TAG, throwable.message, throwable) }
    @JvmStatic fun exception(throwable: Throwable) { Log.e(TAG, throwable.message, throwable) }
    @JvmStatic fun report(throwable: Throwable) { Log.e(TAG, throwable.message, throwable) }
    @JvmStatic fun report(throwable: Throwable, message: String) { Log.e(TAG, message, throwable) }
    @JvmStatic fun reportThrowable(throwable: Throwable) { Log.e(TAG, throwable.message, throwable) }
}
