package o

/**
 * Holds the app's request interceptor: while it is enabled, the web views serve their pages' requests through the
 * app (o.RequestInterceptingWebView → o.WebResourceLoader, which adds the event's authentication), so the secret
 * query parameters (auth_key, private_key) are stripped from the urls they load; NavDirectionsType also opens the
 * listed blocks pages in the compose feed while it is enabled.
 */
object InterceptorProvider {

    class Interceptor(private var enabled: Boolean) {
        fun isEnabled(): Boolean = enabled

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        /** The secret query parameters stay only while the app does not serve the requests itself. */
        fun shouldKeepQueryParams(): Boolean = !enabled
    }

    @JvmStatic
    val interceptor = Interceptor(true)
}
