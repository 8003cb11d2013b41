package o

import com.prirero.android.tasks.BackEndTask
import java.io.IOException
import java.net.URI
import okhttp3.Response

abstract class BackEndPostTask(endpoint: String, post: Map<String, String>) : BackEndTask() {
    private var endpoint: String
    private val postData: Map<String, String>

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    init {
        // headers lives in the companion, so every instance shares it and each construction
        // overwrites these six entries.
        headers["Accept"] = "application/json"
        headers["Content-Type"] = "application/json"
        headers["branding"] = AppConfig.Provider.instance().branding()
        headers["scheme"] = AppConfig.Provider.instance().scheme()
        headers["language"] = Locales.currentLanguage()
        headers["deviceId"] = AppConfig.Provider.instance().deviceId()
        this.postData = post
        this.endpoint = endpoint
        // Relative endpoints are resolved against the server base URL
        if (!this.endpoint.startsWith("http://") && !this.endpoint.startsWith("https://")) {
            this.endpoint = ServerConfig.baseUrl() + this.endpoint
        }

        this.endpoint = URI(this.endpoint).normalize().toString()
    }

    @Throws(IOException::class)
    override fun doInBackground(vararg voids: Any?): Response {
        val request = PostRequest(endpoint, headers)
        val extras: MutableMap<String, String> = HashMap()
        // The local IP is read at send time, not at construction.
        extras["localip"] = DeviceNetwork.localIpAddress()
        return request.send(postData, extras)
    }

    internal companion object {
        private val marker: Marker = Marker(0)
        private val headers: MutableMap<String, String> = HashMap()
    }
}
