package o

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** The answer to the app lock's reset request (ResetCallback). */
interface ViewUrlCallback {
    fun onFailure(e: IOException)
    fun onSuccess()
}

/** Hands OkHttp's answer to the reset request on to a [ViewUrlCallback], on the main thread: a non-2xx answer is a failure. */
class ViewNameResetCallback(private val callback: ViewUrlCallback) : Callback {
    private val main = android.os.Handler(android.os.Looper.getMainLooper())

    override fun onFailure(call: Call, e: IOException) {
        main.post { callback.onFailure(e) }
    }

    override fun onResponse(call: Call, response: Response) {
        val ok = response.use { it.isSuccessful }
        main.post { if (ok) callback.onSuccess() else callback.onFailure(IOException("reset failed")) }
    }
}
