/*
 * Stores OkHttp cookies in the WebView CookieManager, so HTTP calls and WebViews share one cookie
 * store. Saving writes each cookie under the request URL and then flushes. Loading splits the
 * manager's combined cookie string on ";" and parses each piece back into a Cookie.
 */
package o

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class WebViewCookieJar : CookieJar {
    @JvmField
    val cookieManager: CookieManager = CookieManager.getInstance()
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val urlString = url.toString()
        for (cookie in cookies) {
            cookieManager.setCookie(urlString, cookie.toString())
        }
        // Flushing once after the whole batch pushes the new cookies to persistent storage.
        cookieManager.flush()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val urlString = url.toString()
        val cookiesString = cookieManager.getCookie(urlString)
        // A null or empty cookie string yields an empty list.
        return if (!cookiesString.isNullOrEmpty()) {
            // CookieManager returns all cookies for the url as one ";"-separated string
            val cookieHeaders = cookiesString.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
            val result = ArrayList<Cookie>()
            for (header in cookieHeaders) {
                // Cookie.parse returns null for pieces it cannot parse, and those pieces are
                // dropped.
                val cookie = Cookie.parse(url, header)
                if (cookie != null) {
                    result.add(cookie)
                }
            }
            result
        } else {
            return emptyList()
        }
    }
}
