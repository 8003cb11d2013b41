/*
 * Posts body with a separate headers map via the repository's client, returning the response body
 * as Success or an Error carrying the error text and HTTP status.
 */
package o

import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal suspend fun postWithHeaders(
    mapper: EventRepository,
    path: String,
    headers: Map<String, Any?>,
    body: Map<String, Any?>
): NetworkResult<Any> = try {
    val response = mapper.client.postWithHeaders(path, headers, body)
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
    // Thrown exceptions become an Error with no status code.
    NetworkResult.Error(e)
}
