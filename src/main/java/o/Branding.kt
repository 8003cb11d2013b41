/*
 * Fetches a branding map over the network. fetch builds a URL from the branding string, runs a GET
 * on the IO dispatcher, and passes the response to handleResponse with a Jackson parser that reads
 * the body as a string-keyed map. Any throwable becomes NetworkResult.Error.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import okhttp3.Response
import okhttp3.ResponseBody
import app.AccountApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Branding(private val branding: String) : AccountApiClient() {
    class MapTypeReference : TypeReference<Map<String, Any>>()

    fun parseTrTreeBrandingResponse(body: ResponseBody) =
        ObjectMapperFactory.getMapper().readValue(body.byteStream(), MapTypeReference())

    suspend fun fetch(): NetworkResult<Map<String, Any>> {
        /**
         * Declared outside try so the catch can report its status code; it stays null if the
         * request itself threw.
         */
        var response: Response? = null
        return try {
            response = withContext(Dispatchers.IO) {
                JsonApiClient(
                    UrlBuilder.build(branding)
                ).get()
            }
            val invitationDetails = handleResponse(
                response,
                ::parseTrTreeBrandingResponse
            )
            NetworkResult.Success(invitationDetails)
        } catch (t: Throwable) {
            NetworkResult.Error(t, response?.code)
        }

    }

}
