/*
 * Uploads one operation part plus a list of further parts through apiManager.write and returns the
 * outcome as a NetworkResult instead of throwing.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import okhttp3.MultipartBody

/**
 * Uploads multipart data. Failed responses and exceptions are returned as
 * error results.
 */
internal suspend fun IRepositoryCustomisationService.uploadMultipart(
    path: String,
    operation: MultipartBody.Part,
    parts: List<MultipartBody.Part>
): NetworkResult<*> {
    return try {
        val response = apiManager.write(path, operation, parts)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            // The raw HTTP status code is kept, and the error body text becomes the IOException
            // message.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (exception: Exception) {
        // Any exception, including the NullPointerException from a null success body, becomes an
        // error result with no status code.
        NetworkResult.Error<Any>(exception)
    }
}
