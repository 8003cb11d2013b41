/*
 * Converts value to params with the repository, then posts them with extra through clientBuilder,
 * wrapping the body, HTTP failure or thrown exception in a NetworkResult.
 */
package o

import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal suspend fun postWithParams(
    mapper: EventRepository,
    path: String,
    value: Any?,
    extra: Map<String, Any?>
): NetworkResult<Any> = try {
    // A conversion failure is caught below and returned as an Error.
    val params = mapper.toParams(value)
    val response = mapper.clientBuilder.postWithParams(path, params, extra)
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
