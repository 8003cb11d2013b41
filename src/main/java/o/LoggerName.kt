package o

import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

class LoggerName {

    companion object {

        @JvmStatic
        fun resolveStreamUrl(urlStr: String): String {
            var url = urlStr
            val manifest = EventSessionProvider.current()
            // Without an initialized event there is no nodeUrl or eid, so the input is returned
            // unchanged.
            if (!manifest.isEventInitialized()) return url
            // Absolute http and https URLs pass through as they are; only relative paths are
            // rewritten.
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                val pathSegments = url.split("/")
                // split always returns at least one element, so the fallbacks never apply; "a/b"
                // gives first "a" and last "b".
                val firstPathSegment = pathSegments.firstOrNull() ?: ""
                val lastPathSegment = pathSegments.lastOrNull() ?: ""

                val event = manifest.event
                // A playlist name returns at once through the three-argument read; every other
                // last segment uses the four-argument read below.
                if (lastPathSegment == "index.m3u8") {
                    val nodeUrl = event.nodeUrl
                    val eid = event.eid
                    // Builds the playlist URL through a class resolved at runtime
                    val playlistUrl = try {
                        (MiscUtilsKt.resolveClass(
                            View.MeasureSpec.makeMeasureSpec(0, 0),
                            (48 - AndroidCharacter.getMirror('0').code).toChar(),
                            32 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                        ) as Class<*>)
                            .getMethod("read", String::class.java, String::class.java, String::class.java)
                            .invoke(null, nodeUrl, eid, firstPathSegment) as String
                    } catch (e: Throwable) {
                        // Rethrows the wrapped cause from the reflective call, so callers see the
                        // underlying exception; a throwable without a cause is rethrown as it is.
                        throw e.cause ?: e
                    }
                    return playlistUrl
                }
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                // Builds the track URL through a class resolved at runtime
                url = try {
                    (MiscUtilsKt.resolveClass(
                        1 - SystemClock.uptimeMillis().compareTo(0L),
                        View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                        32 - TextUtils.indexOf("", "", 0, 0)
                    ) as Class<*>)
                        .getMethod("read", String::class.java, String::class.java, String::class.java, String::class.java)
                        .invoke(null, nodeUrl, eid, firstPathSegment, lastPathSegment) as String
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return url
        }
    }
}
