package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.util.Locale
import sample.AppConfig

/**
 * Sends a request with the scheme and language headers. Failed responses and
 * exceptions are returned as error results.
 */
internal suspend fun IRepositoryCustomisationService.fetchWithHeaders(
    path: String
): NetworkResult<*> {
    return try {
        // These headers are built inside the try, so a failing lookup also becomes an error
        // result. The language uses a BCP 47 tag such as "en-US".
        val customHeaders = mapOf(
            "scheme" to AppConfig.getInstance().getBranding(),
            "Accept-Language" to Locale.getDefault().toLanguageTag()
        )
        val response = apiManager.fetch(path, emptyMap(), customHeaders)
        if (response.isSuccessful) {
            // A null body throws and becomes an error result.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (exception: Exception) {
        NetworkResult.Error<Any>(exception)
    }
}
