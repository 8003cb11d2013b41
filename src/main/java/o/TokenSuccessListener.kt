/*
 * Resumes the waiting token coroutine with the token string once the token task succeeds.
 */
package o

import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class TokenSuccessListener(
    private val continuation: Continuation<String>
) : OnSuccessListener<String> {

    override fun onSuccess(token: String) {
        continuation.resume(token)
    }
}
