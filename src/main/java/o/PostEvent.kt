/*
 * Posts params to path via the repository's client and maps the outcome to a NetworkResult,
 * catching any thrown Exception as an Error without an HTTP code.
 */
package o

import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal suspend fun postEvent(
    mapper: EventRepository,
    path: String,
    params: Map<String, Any?>
): NetworkResult<Any> {
    return try {
        val response = mapper.client.postEvent(path, params)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            // The error text is null when the response has no error body.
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
