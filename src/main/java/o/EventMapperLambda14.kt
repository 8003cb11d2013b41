/*
 * Deletes the resource at a URL through the owner's client and reports the outcome as a
 * NetworkResult.
 */
package o


import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal class EventMapperLambda14(private val owner: EventRepository, private val url: String) {

    suspend operator fun invoke(): NetworkResult<String?> {
        try {
            val response = this.owner.client.delete(url)
            if (response.isSuccessful()) {
                val body = response.body()
                return NetworkResult.Success<String?>(body!!);
            }
            return NetworkResult.Error<String?>(IOException(response.errorBody()?.string()), response.raw().code);
        }
        catch (e : Exception) {
            // Exceptions from the call land here as an Error without a status code, unlike the
            // HTTP-failure branch above.
            return NetworkResult.Error<String?>(e);
        }
    }
}
