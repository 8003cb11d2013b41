/*
 * Sends a request through client with the given headers and turns the reply into a NetworkResult:
 * Success or Error.
 */
package o


import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun EventRepository.readRequest(
    url: String,
    params: Map<String, Any>?,
    headers: Map<String, String>
) = try {
    val response = client.request(
        url,
        params ?: emptyMap(),
        headers
    )
    if (response.isSuccessful)
        NetworkResult.Success(response.body()!!)
    else
        NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
} catch (e: Exception) {
    NetworkResult.Error(e)
}
