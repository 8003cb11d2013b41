package common

import com.prirero.android.utils.ObjectMapperFactory
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import o.HttpClientHolder

/**
 * One endpoint of the account API (its URL, sent as JSON): builds the request that posts a call's parameters there.
 * Home of the names AuthHeader (o) and Endpoint (common).
 */
class RemoteUrlLoader(val baseUrl: String) {

    val headers: Headers = Headers.headersOf("Accept", "application/json")

    /** A POST of [params] as a JSON object. */
    fun buildRequest(params: Map<String, Any?>): Request = Request.Builder()
        .url(baseUrl)
        .headers(headers)
        .post(ObjectMapperFactory.getMapper().writeValueAsBytes(params).toRequestBody(JSON))
        .build()

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        fun execute(request: Request): Response = HttpClientHolder.getClient().newCall(request).execute()
    }
}

typealias Endpoint = RemoteUrlLoader
