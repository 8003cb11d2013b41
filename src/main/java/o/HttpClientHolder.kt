package o

import okhttp3.OkHttpClient

/** The one OkHttp client the app's plain HTTP calls share (its connection pool and dispatcher). */
object HttpClientHolder {
    private var client: OkHttpClient? = null

    /** Builds the shared client on first use. */
    @JvmStatic
    @Synchronized
    fun ensureInitialized() {
        if (client == null) client = OkHttpClient()
    }

    @JvmStatic
    fun getClient(): OkHttpClient {
        ensureInitialized()
        return client!!
    }
}
