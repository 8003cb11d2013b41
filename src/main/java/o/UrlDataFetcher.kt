/*
 * Fetches a URL for Glide over OkHttp and hands Glide the response body as an InputStream.
 * loadData checks the string as a URL and enqueues an asynchronous call, and ResponseCallback
 * reports the body or the failure to Glide's callback. The body is kept in responseBody so cleanup
 * can close it once Glide is done, and cancel aborts the call in flight.
 */
package o

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import common.logError
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL

class UrlDataFetcher constructor(private val client: Call.Factory,
                                 private val url: String) : DataFetcher<InputStream> {
    private var stream: InputStream? = null
    internal var responseBody: ResponseBody? = null
    /**
     * Volatile because cancel may run on a different thread from the one that set the call in
     * loadData.
     */
    @Volatile private var call: Call? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val request = Request.Builder()
        val requestURL: URL? = try {
            URL(url)
        } catch (exception: MalformedURLException) {
            // A malformed string is logged, then reported to Glide as a new MalformedURLException,
            // and no request is made.
            exception.logError()
            null
        }
        if (requestURL != null) {
            request.url(requestURL)
            call = client.newCall(request.build())
            call?.enqueue(ResponseCallback(callback))
        } else
            callback.onLoadFailed(MalformedURLException("Following url: $url is malformed"))
    }

    override fun cleanup() {
        if (stream != null) stream?.close()
        if (responseBody != null) responseBody?.close()
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    private inner class ResponseCallback constructor(
            private val callback: DataFetcher.DataCallback<in InputStream>) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            callback.onLoadFailed(e)
        }

        override fun onResponse(call: Call, response: Response) {
            // The body is stored before the success check, so cleanup also closes it when the
            // response fails.
            responseBody = response.body
            if (response.isSuccessful) {
                val body = responseBody
                if (body != null) {
                    callback.onDataReady(body.byteStream())
                } else {
                    // A successful response with no body is reported as a failure with status code
                    // 404.
                    callback.onLoadFailed(HttpException("respondBody is null", 404))
                }
            } else {
                callback.onLoadFailed(HttpException(response.message, response.code))
            }
        }
    }
}
