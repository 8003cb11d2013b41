package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

/**
 * Sends a request with a map. Failed responses and exceptions are returned as
 * error results.
 */
internal suspend fun IRepositoryCustomisationService.postMap(
    path: String,
    createData: Map<String, Any>
): NetworkResult<*> {
    return try {
        val response = apiManager.create(path, createData)
        if (response.isSuccessful) {
            // A null success body throws and is returned as an error result.
            NetworkResult.Success(response.body()!!)
        } else {
            // The message is null when no error body exists.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (exception: Exception) {
        NetworkResult.Error<Any>(exception)
    }
}
