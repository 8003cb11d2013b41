/*
 * Posts a payload to an endpoint through the owner's client and reports the outcome as a
 * NetworkResult, catching exceptions instead of rethrowing.
 */
package o

import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal class SendEventRequest(
    private val owner: EventRepository,
    private val endpoint: String,
    private val payload: Map<String, Any?>,
) {

    suspend fun run(): NetworkResult<*> {
        return try {
            val response = owner.client.sendEvent(endpoint, payload)
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                // A non-success response carries the error body text as the exception message,
                // along with the raw status code.
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error<Any>(e)
        }
    }
}
