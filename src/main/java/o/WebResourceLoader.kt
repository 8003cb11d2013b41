package o

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Serves the requests of a RequestInterceptingWebView's pages through the app: the request goes out with the
 * headers and body its XMLHttpRequest hooks captured (or the WebView's own headers) plus the current event's
 * authentication headers, and its answer is handed back to the page. Null lets the WebView load the url itself.
 */
class WebResourceLoader {

    suspend fun loadResource(
        url: String,
        pageUrl: String,
        mimeType: String?,
        request: WebResourceRequest,
        intercepted: RequestInterceptingWebView.InterceptedRequest?,
    ): WebResourceResponse? = withContext(Dispatchers.IO) {
        if (!url.startsWith("http")) return@withContext null
        val headers = HashMap(request.requestHeaders ?: emptyMap())
        intercepted?.headers?.let { headers.putAll(it) }
        val repository = AppComponents.eventRepository()
        if (repository.hasEvent()) headers.putAll(repository.currentEvent.serverAuthHeaders)
        val method = request.method ?: "GET"
        val body = when (method) {
            "GET", "HEAD" -> null
            else -> (intercepted?.body ?: "").toRequestBody(headers["Content-Type"]?.toMediaTypeOrNull())
        }
        val call = Request.Builder().url(url).headers(headers.toHeaders()).method(method, body).build()
        try {
            val response = HttpClientHolder.getClient().newCall(call).execute()
            val responseBody = response.body ?: return@withContext null
            val type = mimeType ?: responseBody.contentType()?.let { "${it.type}/${it.subtype}" } ?: "text/plain"
            val charset = responseBody.contentType()?.charset()?.name() ?: "UTF-8"
            WebResourceResponse(
                type,
                charset,
                response.code,
                response.message.ifEmpty { "OK" },
                response.headers.toMap(),
                responseBody.byteStream(),
            )
        } catch (e: Exception) {
            AppLogger.error(e, "Unable to load $url for $pageUrl")
            null
        }
    }
}
