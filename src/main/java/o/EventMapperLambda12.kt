/*
 * Posts form fields to a URL through the owner's client and wraps the outcome in a NetworkResult,
 * so callers get Success or Error instead of a thrown exception.
 */
package o


import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal class EventMapperLambda12(private val owner: EventRepository, private val url: String, private val map: Map<String, @JvmSuppressWildcards Any>) {

    suspend operator fun invoke(): NetworkResult<String?> {
        try {
            val response = this.owner.client.postForm(url, map)
            if (response.isSuccessful()) {
                val body = response.body()
                return NetworkResult.Success<String?>(body!!);
            }
            // A non-success response becomes an Error holding the error body text as the
            // IOException message, plus the HTTP status code.
            return NetworkResult.Error<String?>(IOException(response.errorBody()?.string()), response.raw().code);
        }
        catch (e : Exception) {
            return NetworkResult.Error<String?>(e);
        }
    }
}
