/*
 * Resolves the request path at runtime through ClassResolver and reflection, then posts the token
 * under invitationToken to that path and maps the response to a NetworkResult.
 */
package o

import app.EventRepository
import android.text.TextUtils
import android.view.ViewConfiguration
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal suspend fun sendInvitation(
    mapper: EventRepository,
    token: String
): NetworkResult<Any> = try {
    // The request path comes from a reflectively resolved class; a wrapped cause is rethrown unwrapped.
    val classNameString = try {
        // The three resolver arguments are computed from framework calls at runtime rather than
        // written as literals.
        val viewRouteExists = ViewConfiguration.getScrollDefaultDelay() shr 16
        val generalFilterPortRangeAllowed = TextUtils.getOffsetAfter("", 0).toChar()
        val systemLicenseDebugEnabled = ViewConfiguration.getScrollBarFadeDuration() shr 16
        val className = ClassResolver.resolveClass(
            generalFilterPortRangeAllowed,
            viewRouteExists,
            systemLicenseDebugEnabled + 32
        ) as Class<*>

        // Calls the resolved class's public no-argument write method statically, with a null
        // receiver, and casts its result to the path String.
        className.getMethod("write").invoke(null) as String
    } catch (t: Throwable) {
        // A rethrown Error is not an Exception, so it escapes the outer catch instead of becoming
        // an Error result.
        throw t.cause ?: t
    }
    val body = mapOf("invitationToken" to token)
    val response = mapper.client.postInvitation(classNameString, body)

    if (response.isSuccessful) {
        NetworkResult.Success(response.body()!!)
    } else {
        val errorText = response.errorBody()?.string()
        NetworkResult.Error(
            IOException(errorText),
            response.raw().code
        )
    }
} catch (e: Exception) {
    NetworkResult.Error(e)
}
