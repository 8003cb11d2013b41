package o

import android.util.Log

/** The crash-log note of o.RsaEncryptionUtil (a tagged error line; home of the name: o.AppLogger's log). */
object CrashLogger {
    @JvmStatic
    fun log(tag: String, message: String?) {
        Log.e(tag, message.toString())
    }
}
