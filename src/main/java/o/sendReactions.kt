package o

import app.EventRepository
import com.prirero.android.models.result.NetworkResult

suspend fun EventRepository.sendReactions(
    reaction: Int,
    streamId: String
) = try {
    val body = mutableMapOf(
        "claps" to reaction
    )
    // Only the path is formatted; nodeUrl is prepended afterwards, so a percent sign in it is not
    // read as a placeholder.
    val url = event.nodeUrl + "/api/v1/eid/%s/log/live-stream/%s/reactions".format(
        event.eid,
        streamId
    )
    // The node's answer: Success with its body, or Error with the HTTP code.
    apiClient.post(
        url,
        body,
        emptyMap()
    )
} catch (e: Exception) {
    NetworkResult.Error(e)
}
