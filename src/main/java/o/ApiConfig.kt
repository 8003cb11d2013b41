package o

/**
 * Where the event platform's HTTP API lives. The setting `prirero.api.base` (a system property) points it
 * at a server on this machine; [baseUrl] can also be set at run time.
 */
object ApiConfig {

    const val SETTING = "prirero.api.base"

    @Volatile
    private var base: String? = null

    @JvmStatic
    fun baseUrl(): String = (base ?: System.getProperty(SETTING) ?: "http://localhost:8080").trimEnd('/')

    @JvmStatic
    fun getBaseUrl(): String = baseUrl()

    @JvmStatic
    fun setBaseUrl(url: String?) {
        base = url
    }
}
