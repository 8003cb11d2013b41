/*
 * Builds the observer that turns each (callback, NetworkResult) pair into callback calls. Success
 * calls onRevokeSuccess, error logs the exception and passes its HTTP code to onRevokeError, and
 * loading only logs. With a null callback results are only logged, and other result types are
 * ignored.
 */
package o

import com.prirero.android.models.result.NetworkResult
import kotlin.Pair

class RevokeResultHandler : () -> NetworkResultCallback<Pair<DeltaHandler.RevokeCallback?, NetworkResult<*>>> {

    /**
     *
     * Handles result from revoking invitation token
     *
     * @return result handler
     */
    override fun invoke(): NetworkResultCallback<Pair<DeltaHandler.RevokeCallback?, NetworkResult<*>>> {
        return NetworkResultCallback { (callback, result) ->
            when (result) {
                is NetworkResult.Success<*> -> {
                    callback?.onRevokeSuccess()
                }

                is NetworkResult.Error<*> -> {
                    AppLogger.log(result.exception)
                    callback?.onRevokeError(result.httpCode)
                }

                is NetworkResult.Loading -> {
                    AppLogger.log("revoking invitation token...")
                }

                else -> {}
            }
        }
    }

}
