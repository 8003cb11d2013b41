/*
 * Sends a named event with params through the repository's client and returns Success with the
 * body, or Error with the error text and status code.
 */
package o

import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal suspend fun sendEvent(
    mapper: EventRepository,
    event: String,
    params: Map<String, Any?>
): NetworkResult<Any> {
    return try {
        val response = mapper.client.sendEvent(event, params)
        if (response.isSuccessful) {
            // A null body makes the !! throw, so this response ends as an Error through the catch.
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
}
