/*
 * Holds the fields of a push message read either from JobParameters extras or from a plain map,
 * with the same defaults on both paths. Missing string fields become empty, an empty title falls
 * back to the app's default title, and text takes the first non-empty of subtitle, body and text.
 * Sound, vibrate and led are kept as raw values, and the timestamp is whatever
 * CouchTyper.asIntOrNull returns for the raw value.
 */
package o

import android.app.job.JobParameters
import com.prirero.android.helpers.CouchTyper
import java.util.Collections

class PushPayload {

    final val status: String
    final val eid: String
    final val pid: String
    final val title: String
    final val text: String
    final val sound: Any?
    final val vibrate: Any?
    final val led: Any?
    final val urls: Array<String>
    final val timestamp: Int?

    class Task(newListener: TaskListener, newKey: String) : Runnable {
        var listener: TaskListener = newListener
        var key: String = newKey

        override fun run() {
            Collections.emptyList<Any>()
        }
    }

    constructor(remoteMessage: JobParameters) {
        status = remoteMessage.extras["status"]?.toString() ?: ""
        eid = remoteMessage.extras["eid"]?.toString() ?: ""
        pid = remoteMessage.extras["pid"]?.toString() ?: ""

        // Falls back to the default title when none is given
        title = (remoteMessage.extras["title"]?.toString() ?: "")
            .ifEmpty {
                AppSettings.instance.defaultTitle()
            }

        // With subtitle empty and body "Hi", text becomes "Hi" and the text key is never read.
        text = (remoteMessage.extras["subtitle"]?.toString() ?: "")
            .ifEmpty { remoteMessage.extras["body"]?.toString() ?: "" }
            .ifEmpty { remoteMessage.extras["text"]?.toString() ?: "" }

        sound = remoteMessage.extras["sound"]
        vibrate = remoteMessage.extras["vibrate"]
        led = remoteMessage.extras["led"]
        // Only a string array stored under urls is taken; a missing key or another type gives an
        // empty array.
        urls = remoteMessage.extras.getStringArray("urls") ?: emptyArray()
        timestamp = CouchTyper.asIntOrNull(remoteMessage.extras["timestamp"])
    }

    constructor(newData: Map<String, Any?>) {
        status = newData["status"]?.toString() ?: ""
        eid = newData["eid"]?.toString() ?: ""
        pid = newData["pid"]?.toString() ?: ""

        // Falls back to the default title when none is given
        title = (newData["title"]?.toString() ?: "")
            .ifEmpty {
                AppSettings.instance.defaultTitle()
            }

        text = (newData["subtitle"]?.toString() ?: "")
            .ifEmpty { newData["body"]?.toString() ?: "" }
            .ifEmpty { newData["text"]?.toString() ?: "" }

        sound = newData["sound"]
        vibrate = newData["vibrate"]
        led = newData["led"]

        // A single value is treated as a one-element list
        val urlsValue = newData["urls"]
        // A string "a" gives ["a"], null gives an empty list, and a list is used as is; the
        // element types are not checked at the cast below.
        val urlList: List<*> = when (urlsValue) {
            null -> emptyList<Any>()
            is List<*> -> urlsValue
            else -> listOf(urlsValue)
        }
        @Suppress("UNCHECKED_CAST")
        val urlStrings = urlList as List<String>
        urls = urlStrings.toTypedArray()
        timestamp = CouchTyper.asIntOrNull(newData["timestamp"])
    }
}
