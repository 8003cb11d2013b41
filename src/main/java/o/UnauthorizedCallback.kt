/*
 * Reports an HTTP 401 error through onError, then resets the shared onTwoFactorCancelled flag to
 * false.
 */
package o

import java.io.IOException
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref

class UnauthorizedCallback(
    private val onError: (Throwable, Int) -> Unit,
    private val onTwoFactorCancelled: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        onError(IOException("{}"), HttpURLConnection.HTTP_UNAUTHORIZED)
        onTwoFactorCancelled.element = false
    }
}
