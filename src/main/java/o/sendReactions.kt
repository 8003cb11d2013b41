package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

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
    val response = client.request(
        url,
        body,
        emptyMap()
    )
    if (response.isSuccessful)
        NetworkResult.Success(response.body()!!)
    else
        NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
} catch (e: Exception) {
    NetworkResult.Error(e)
}
