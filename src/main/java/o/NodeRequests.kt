package o

import android.net.Uri
import app.EventRepository

/**
 * The node requests of o.ReflectiveFlagCall (requestResource), o.ReflectiveMapCall (requestData) and
 * o.ReflectiveStringCall (requestPage), made with a path their hidden look-up gives: a GET of the path with
 * [params] in its query, resolved against the event's node unless it holds its scheme and host; the answer's text.
 */
suspend fun EventRepository.requestResource(includeSchemeAndHost: Boolean, path: String, params: Map<String, String>): String? {
    val base = if (includeSchemeAndHost) path else EventNodeUrls.read(currentEvent.nodeUrl, currentEvent.eid) + "/" + path.trimStart('/')
    val url = Uri.parse(base).buildUpon().apply { params.forEach { (key, value) -> appendQueryParameter(key, value) } }.build().toString()
    return sendRequest("GET", url, null, emptyMap(), true)
}

suspend fun EventRepository.requestData(path: String, params: Map<String, String>): String? = requestResource(false, path, params)

suspend fun EventRepository.requestPage(path: String, params: Map<String, String>): String? = requestResource(false, path, params)
