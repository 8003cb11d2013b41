package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

/** Sends a request with two maps. Failed responses and exceptions are
 * returned as error results. */
internal suspend fun IRepositoryCustomisationService.writeWithMaps(
    path: String,
    createData: Map<String, Any>,
    customHeaders: Map<String, String>
): NetworkResult<*> {
    return try {
        val response = apiManager.write(path, createData, customHeaders)
        if (response.isSuccessful) {
            // A null success body throws, and the catch turns it into an error result.
            NetworkResult.Success(response.body()!!)
        } else {
            // The status code comes from the raw response.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (exception: Exception) {
        NetworkResult.Error<Any>(exception)
    }
}
