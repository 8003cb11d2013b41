/*
 * An OkHttp interceptor that sets Accept and Content-Type to JSON only when the request lacks
 * them, and sets User-Agent from sample.current() before passing the rebuilt request on.
 */
package o

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    private val acceptHeader = "Accept"
    private val contentTypeHeader = "Content-Type"

    private val jsonType = "application/json"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder =  request.newBuilder()

        if (request.header(acceptHeader) == null) {
            builder.header(acceptHeader, jsonType)
        }
        if (request.header(contentTypeHeader) == null) {
            builder.header(contentTypeHeader, jsonType)
        }

        val userAgent = sample.current().userAgent()
        // header() replaces any User-Agent the caller already set, unlike the two checked headers
        // above.
        builder.header("User-Agent", userAgent)

        return chain.proceed(builder.build())
    }
}
