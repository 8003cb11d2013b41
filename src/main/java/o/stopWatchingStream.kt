/*
 * Posts an empty body to the event node's stop-watching endpoint for streamId; the reply is
 * discarded.
 */
package o

import app.EventRepository

suspend fun EventRepository.stopWatchingStream(streamId: String) {
    val url = event.nodeUrl + "/api/v1/eid/%s/live-stream/%s/stop-watching".format(
        event.eid,
        streamId
    )
    apiClient.post(url, emptyMap<String, Any>(), emptyMap())
}
