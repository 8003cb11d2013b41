package o

import app.EventRepository

suspend fun EventRepository.readWithToken(streamId: String){
    // Nothing is returned; the outcome of process is not reported here.
    // (mediaSession.token().process(streamId): the attendee's unsubscribe from the stream, a POST on the event's node
    // with the event's auth key; LiveStreamDataSource.notifyStream runs it.)
    apiClient.post(event.nodeUrl.trimEnd('/') + "/api/v1/eid/%s/liveStream/%s/unsubscribe".format(event.eid, streamId), emptyMap<String, Any>(), event.serverAuthHeaders)
}
