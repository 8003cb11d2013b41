/*
 * Base for background tasks that POST a map of fields as JSON and return the OkHttp Response. The
 * constructor fills the shared header map and turns the endpoint into a normalized absolute URL.
 * doInBackground then sends postData with the device's local IP as an extra.
 */
package o

import com.prirero.android.tasks.BackEndTask
import java.io.IOException
import java.net.URI
import okhttp3.Response

abstract class BackEndPostTask(endpoint: String, post: Map<String, String>) : BackEndTask<Any?, Void, Response>() {
    private var endpoint: String
    private val postData: Map<String, String>

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    init {
        headers["Accept"] = "application/json"
        headers["Content-Type"] = "application/json"
        headers["branding"] = sample.current().branding()
        headers["scheme"] = sample.current().scheme()
        headers["language"] = LocaleProvider.defaultLanguage()
        headers["deviceId"] = sample.current().getUdidOrKey()
        this.postData = post
        this.endpoint = endpoint
        // Relative endpoints are resolved against the server base URL
        if (!this.endpoint.startsWith("http://") && !this.endpoint.startsWith("https://")) {
            this.endpoint = ApiConfig.baseUrl() + this.endpoint
        }

        this.endpoint = URI(this.endpoint).normalize().toString()
    }

    @Throws(IOException::class)
    override fun doInBackground(vararg voids: Any?): Response {
        val request = JsonApiClient(endpoint, headers)
        val extras: MutableMap<String, String> = HashMap()
        extras["localip"] = NoOpRumMonitor.getLocalIpAddress()
        return request.post(postData, extras)
    }

    internal companion object {
        private val marker: Marker = Marker(0)
        /**
         * Lives in the companion, so every instance shares one map and each constructor overwrites
         * its entries.
         */
        private val headers: MutableMap<String, String> = HashMap()
    }
}
