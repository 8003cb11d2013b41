/*
 * Sends form fields to a URL with PUT through the owner's client and turns every outcome into a
 * NetworkResult rather than throwing.
 */
package o


import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal class EventMapperLambda13(private val owner: EventRepository, private val url: String, private val map: Map<String, @JvmSuppressWildcards Any>) {

    suspend operator fun invoke(): NetworkResult<String?> {
        try {
            val response = this.owner.client.putForm(url, map)
            if (response.isSuccessful()) {
                val body = response.body()
                return NetworkResult.Success<String?>(body!!);
            }
            // On a non-success status, the error body text becomes the IOException message and the
            // raw HTTP code travels with the Error.
            return NetworkResult.Error<String?>(IOException(response.errorBody()?.string()), response.raw().code);
        }
        catch (e : Exception) {
            return NetworkResult.Error<String?>(e);
        }
    }
}
