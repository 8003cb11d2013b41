package o

import com.prirero.android.models.result.NetworkResult
import kotlin.Pair

class RevokeResultMapper(private val callback: DeltaHandler.RevokeCallback?) : (NetworkResult<*>) -> Pair<DeltaHandler.RevokeCallback?, NetworkResult<*>> {

    /**
     *
     * Maps received [NetworkResult] to the pair with passed [DeltaHandler.RevokeCallback]
     *
     * @return mapped result
     */
    override fun invoke(result: NetworkResult<*>): Pair<DeltaHandler.RevokeCallback?, NetworkResult<*>> {
        // The same callback rides along with every emission, including loading states.
        return Pair(callback, result)
    }
}
