/*
 * Fetches a small JSON object from a URL on the IO dispatcher and returns it as a NetworkResult.
 * Every failure becomes an Error instead of an exception. defaultPublicAppRepository builds a new
 * instance on each call, and openPreferences returns a named preferences file from ServiceLocator.
 */
package o

import android.content.SharedPreferences
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Asks the public app's URL (activation info `public_app_url`) for the activation code of the public app. */
class PublicAppRepository {

    /**
     * Unknown keys are ignored, and a body without "code" still parses because the field has a
     * default.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class PublicAppCode(@JsonProperty("code") val code: String = "")

    suspend fun fetchPublicAppCode(url: String?): NetworkResult<PublicAppCode> = withContext(Dispatchers.IO) {
        try {
            // A null or empty URL is thrown here so that the catch below turns it into an Error
            // with no HTTP code.
            if (url.isNullOrEmpty()) throw IOException("no public app URL")
            // use closes the response once the body has been read, on the success path and on the
            // error path.
            JsonApiClient(RateBasedSampler.normalizeUrl(url)).get().use { response ->
                val body = response.body?.string()
                // A non-2xx status or an empty body gives an Error carrying the status, for
                // example 404.
                if (!response.isSuccessful || body.isNullOrEmpty()) {
                    NetworkResult.Error(IOException("public app code: HTTP " + response.code), response.code)
                } else {
                    NetworkResult.Success(ObjectMapperFactory.getMapper().readValue(body, PublicAppCode::class.java))
                }
            }
        } catch (e: Exception) {
            // This also catches JSON parse failures from readValue.
            NetworkResult.Error(e)
        }
    }
}

fun defaultPublicAppRepository(): PublicAppRepository = PublicAppRepository()

/** The app's plain preferences file [name]. */
fun openPreferences(name: String): SharedPreferences = ServiceLocator.preferences(name)
