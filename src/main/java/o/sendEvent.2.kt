/*
 * Requests the event's data at a URL built from its nodeUrl and eid, and turns the reply into a
 * NetworkResult: Success, or Error with the error body and HTTP code.
 */
package o


import app.EventRepository
import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun EventRepository.sendEvent(event: PrireRoEvent) = try {
    val nodeUrl = event.nodeUrl
    val eid = event.eid
    // The URL is built by a static method that is looked up by name at runtime
    val url = try {
        (MiscUtilsKt.loadClass(
            Color.alpha(0),
            ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
            31 - TextUtils.lastIndexOf("", '0')
        ) as Class<*>)
            .getMethod("MediaBrowserCompat\$ItemReceiver", String::class.java, String::class.java)
            .invoke(null, nodeUrl, eid) as String
    } catch (e: Throwable) {
        // A method called through reflection reports its failure as an InvocationTargetException,
        // so the underlying cause is rethrown where there is one; the outer catch turns an
        // Exception into Error.
        throw e.cause ?: e
    }
    // The URL carries the whole request: no params or headers are sent.
    val response = client.request(
        url,
        emptyMap(),
        emptyMap()
    )
    if (response.isSuccessful)
        NetworkResult.Success(response.body()!!)
    else
        NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
} catch (e: Exception) {
    NetworkResult.Error(e)
}
