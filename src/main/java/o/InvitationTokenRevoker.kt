/*
 * Revokes an account's invitation token and routes the outcome to a caller's callback on a
 * lifecycle. revokeToken takes a LiveData of NetworkResult from the account data model. It pairs
 * each emitted result with the callback through RevokeResultMapper. A MediatorLiveData then
 * forwards the pairs to a handler observed on the lifecycle owner.
 */
package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountDataSource
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.result.NetworkResult
import kotlin.Pair

class InvitationTokenRevoker private constructor(
    private val lifecycleProvider: LifecycleOwner,
    environment: AppEnvironment
) : DeltaHandler.TokenRevoker {

    /**
     * Built once by RevokeResultHandler and shared by every revokeToken call.
     */
    private val resultHandler: NetworkResultCallback<Pair<DeltaHandler.RevokeCallback?, NetworkResult<*>>> by lazy(RevokeResultHandler())

    constructor(lifecycleProvider: LifecycleOwner) : this(lifecycleProvider, AppEnvironment)

    override fun revokeToken(account: DBAccount, callback: DeltaHandler.RevokeCallback?) {
        val model: AccountDataModel<out AccountDataSource> = ServiceLocator.accountDataModel()
        // An account with a null token sends an empty string.
        val data = model.revokeTokenInvitation(account.token ?: "")
        val mapper: (NetworkResult<*>) -> Pair<DeltaHandler.RevokeCallback?, NetworkResult<*>> = RevokeResultMapper(callback)
        val mapping = ValueMapper<NetworkResult<*>, Pair<DeltaHandler.RevokeCallback?, NetworkResult<*>>> { result -> mapper.invoke(result) }
        val mapped = MediatorLiveData<Pair<DeltaHandler.RevokeCallback?, NetworkResult<*>>>()
        mapped.addSource(data, Observer { mapped.value = mapping.apply(it) })
        mapped.observe(lifecycleProvider, resultHandler)
    }
}
