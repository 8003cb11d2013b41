package o

class LoggerName {

    companion object {

        @JvmStatic
        fun resolveStreamUrl(urlStr: String): String {
            var url = urlStr
            val manifest = AppComponents.eventRepository()
            // Without an initialized event there is no nodeUrl or eid, so the input is returned
            // unchanged.
            if (!manifest.hasEvent()) return url
            // Absolute http and https URLs pass through as they are; only relative paths are
            // rewritten.
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                val pathSegments = url.split("/")
                // split always returns at least one element, so the fallbacks never apply; "a/b"
                // gives first "a" and last "b".
                val firstPathSegment = pathSegments.firstOrNull() ?: ""
                val lastPathSegment = pathSegments.lastOrNull() ?: ""

                val event = manifest.currentEvent
                // A playlist name returns at once through the three-argument read; every other
                // last segment uses the four-argument read below.
                if (lastPathSegment == "index.m3u8") {
                    val nodeUrl = event.nodeUrl
                    val eid = event.eid
                    // Builds the playlist URL (the reflective call of a hidden class named only its method: o.EventNodeUrls)
                    val playlistUrl = EventNodeUrls.read(nodeUrl, eid, firstPathSegment)
                    return playlistUrl
                }
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                // Builds the track URL (the same hidden class's four-argument read: o.EventNodeUrls)
                url = EventNodeUrls.read(nodeUrl, eid, firstPathSegment, lastPathSegment)
            }
            return url
        }
    }
}
