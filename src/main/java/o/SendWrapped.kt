/*
 * Sends an event through clientBuilder's raw call, optionally passing the name through
 * EventRepository.wrap first, and maps the response or any thrown exception into a NetworkResult.
 */
package o

import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal suspend fun sendWrapped(
    mapper: EventRepository,
    wrap: Boolean,
    event: String,
    params: Map<String, Any?>
): NetworkResult<Any> = try {
    // With wrap false, the event name is sent unchanged.
    val actualEvent = if (wrap) {
        EventRepository.wrap(event)
    } else {
        event
    }
    val response = mapper.clientBuilder.sendRaw(actualEvent, params)
    if (response.isSuccessful) {
        NetworkResult.Success(response.body()!!)
    } else {
        val errorText = response.errorBody()?.string()
        NetworkResult.Error(
            IOException(errorText),
            response.raw().code
        )
    }
} catch (e: Exception) {
    NetworkResult.Error(e)
}
