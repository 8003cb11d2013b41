/*
 * Posts params to url through client and turns the reply into a NetworkResult: Success or Error.
 */
package o


import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun EventRepository.postRequest(
    url: String,
    params: Map<String, Any>
) = try {
    val response = client.post(
        url,
        params
    )
    if (response.isSuccessful)
        // A null body makes !! throw, and the catch below turns that into Error.
        NetworkResult.Success(response.body()!!)
    else
        NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
} catch (e: Exception) {
    NetworkResult.Error(e)
}
