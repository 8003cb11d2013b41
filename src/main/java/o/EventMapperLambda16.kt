/*
 * Fetches the reactions log of one live stream from the event's node and wraps the outcome in a
 * NetworkResult.
 */
package o


import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import okhttp3.ResponseBody

internal class EventMapperLambda16(private val owner: EventRepository, private val liveStreamId: String?) {

    suspend operator fun invoke(): NetworkResult<ResponseBody?> {
        try {
            // For eid 7 and stream "abc" the path is
            // "/api/v1/eid/7/log/live-stream/abc/reactions". A null liveStreamId is formatted as
            // the text "null".
            val url: String = this.owner.event.nodeUrl + String.format("/api/v1/eid/%s/log/live-stream/%s/reactions", this.owner.event.eid, this.liveStreamId);
            val response = this.owner.client.get(url);
            if (response.isSuccessful()) {
                val body = response.body()
                // The ResponseBody is handed back unread, so the caller owns reading and closing
                // it.
                return NetworkResult.Success<ResponseBody?>(body!!);
            }
            return NetworkResult.Error<ResponseBody?>(IOException(response.errorBody()?.string()), response.raw().code);
        }
        catch (e : Exception) {
            return NetworkResult.Error<ResponseBody?>(e);
        }
    }
}
