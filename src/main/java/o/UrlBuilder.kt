package o

import okhttp3.HttpUrl.Companion.toHttpUrl

/** Builds a request URL: the given URL with each parameter added as a query parameter (encoded). */
object UrlBuilder {
    @JvmStatic
    @JvmOverloads
    fun build(url: String, params: Map<String, String>? = null): String {
        val builder = url.toHttpUrl().newBuilder()
        params?.forEach { (name, value) -> builder.addQueryParameter(name, value) }
        return builder.build().toString()
    }
}
