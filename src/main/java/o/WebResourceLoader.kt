package o

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import java.io.IOException

/**
 * The request handlers of a RequestInterceptingWebView's pages (its `getMapper()`, which o.InterceptRequestLambda calls):
 * each request goes out with the headers its XMLHttpRequest hooks captured (or the WebView's own) plus the current
 * event's authentication headers; the answer's body comes back as a Success, a failed answer or call as an Error.
 */
class WebResourceLoader {

    suspend fun onGET(url: String, headers: Map<String, String>): NetworkResult<ResponseBody> = send("GET", url, null, headers)

    suspend fun onPOST(url: String, body: String?, headers: Map<String, String>): NetworkResult<ResponseBody> = send("POST", url, body, headers)

    suspend fun onPUT(url: String, body: String?, headers: Map<String, String>): NetworkResult<ResponseBody> = send("PUT", url, body, headers)

    private suspend fun send(method: String, url: String, body: String?, headers: Map<String, String>): NetworkResult<ResponseBody> =
        withContext(Dispatchers.IO) {
            try {
                val all = HashMap(headers)
                val repository = AppComponents.eventRepository()
                if (repository.hasEvent()) all.putAll(repository.currentEvent.serverAuthHeaders)
                val requestBody = if (method == "GET") null else (body ?: "").toRequestBody(all["Content-Type"]?.toMediaTypeOrNull())
                val call = Request.Builder().url(url).headers(all.toHeaders()).method(method, requestBody).build()
                val response = HttpClientHolder.getClient().newCall(call).execute()
                val responseBody = response.body
                if (response.isSuccessful && responseBody != null) {
                    NetworkResult.Success(responseBody)
                } else {
                    NetworkResult.Error(IOException(responseBody?.string()), response.code)
                }
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
}
