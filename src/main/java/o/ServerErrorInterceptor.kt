/*
 * Passes each response back unchanged and reports a server error when its status is 5xx, unless
 * the request URL contains the info endpoint path.
 */
package o

import okhttp3.Interceptor
import okhttp3.Response

class ServerErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        val https = chain.request().url.toString()
        if (https.contains("/api/v1/info")) {
            // Server errors from the info endpoint are not reported
            return response
        }
        // For example, a 503 is reported and a 404 is not.
        if (response.code in 500..599) {
            CrashReporting.crashReporter().reportServerError()
        }
        return response
    }
}
