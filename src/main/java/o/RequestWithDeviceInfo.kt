package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import sample.AppConfig

/**
 * Sends a request that includes branding, scheme, language and device id.
 * Failed responses and exceptions are returned as error results.
 */
internal suspend fun IRepositoryCustomisationService.requestWithDeviceInfo(
    path: String,
    updateData: Map<String, Any>
): NetworkResult<*> {
    return try {
        // These values are read on every call inside the try, so current config values are sent
        // and a failing lookup becomes an error result.
        val deviceInfo = mapOf(
            "branding" to AppConfig.getInstance().getBranding(),
            "scheme" to AppConfig.getInstance().getScheme(),
            "language" to LocaleHelper.getLanguage(),
            "deviceId" to AppConfig.getInstance().getDeviceId()
        )

        val response = apiManager.submit(path, updateData, deviceInfo)
        if (response.isSuccessful) {
            // A null body throws and is returned as an error result.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (exception: Exception) {
        NetworkResult.Error<Any>(exception)
    }
}
