package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

/**
 * Sends a request with two maps. Failed responses and exceptions are returned
 * as error results.
 */
internal suspend fun IRepositoryCustomisationService.readWithMaps(
    path: String,
    updateData: Map<String, Any>,
    customHeaders: Map<String, String>
): NetworkResult<*> {
    return try {
        val response = apiManager.read(path, updateData, customHeaders)
        if (response.isSuccessful) {
            // A null body throws here, and the catch returns it as an error result.
            NetworkResult.Success(response.body()!!)
        } else {
            // The HTTP status comes from the raw response.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (exception: Exception) {
        NetworkResult.Error<Any>(exception)
    }
}
