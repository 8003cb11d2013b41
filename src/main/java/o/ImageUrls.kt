package o

/**
 * Urls of the event's images. An image is named either by a full url, kept as it is, or by its media path
 * on the event node ("<pid>-photo/photo", "icon.nophoto/file.png"), served under
 * `<node url>/api/v1/eid/<eid>/media/<path>`; [size] asks for a scaled copy (pixels), [exact] for exactly
 * that size.
 */
object ImageUrls {
    @JvmStatic
    @JvmOverloads
    fun resolve(url: String?, size: Int? = null, exact: Boolean = false): String {
        if (url.isNullOrEmpty() || url.contains("://")) return url ?: ""
        val repository = AppComponents.eventRepository()
        if (!repository.hasEvent()) return url
        val event = repository.currentEvent
        val base = "${event.nodeUrl.trimEnd('/')}/api/v1/eid/${event.eid}/media/${url.trimStart('/')}"
        return when {
            size == null -> base
            exact -> "$base?size=$size&exact=true"
            else -> "$base?size=$size"
        }
    }
}
