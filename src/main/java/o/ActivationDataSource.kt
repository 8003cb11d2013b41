package o

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.models.result.NetworkResult

/** The activation calls of ActivationDataModel that post a page's form to its endpoint (implemented by RateBasedSampler). */
interface ActivationDataSource {
    fun loadPublicApp(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<out NetworkResult<DsPublicLoginExtraResponse>>

    fun loadThirdPartyApp(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<out NetworkResult<TplInvitationResponse>>
}
