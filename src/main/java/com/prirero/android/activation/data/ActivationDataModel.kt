/*
 * Holds the activation info for an activation flow and exposes each step as LiveData. Either load
 * method must run first: it fills activationInfo on the IO dispatcher and emits it, and
 * activateViaPublicApp reads activationInfo.publicAppUrl when no code is stored.
 * activateViaPublicApp saves a fetched code in shared preferences so later calls emit it at once.
 * The login methods pass their arguments straight to the data source.
 */
package com.prirero.android.activation.data

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.ActivationDataSource
import o.PublicAppRepository
import o.defaultPublicAppRepository
import o.TrackingConsent
import o.openPreferences

class ActivationDataModel(
    private val dataSource: ActivationDataSource,
    private val pref: SharedPreferences = openPreferences(SHARED_PREF_NAME),
    private val repository: PublicAppRepository = defaultPublicAppRepository()
) {

    /**
     * Set by either load method; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activationInfo: ActivationInfo

    // Worked out again on each read: false until activation info has been loaded.
    val canActivateWithPublicApp: Lazy<Boolean> get() = lazy {
        // All four conditions must hold; for example, publicApp true with a non-null URL still
        // gives false when universalAppMode is on.
        this::activationInfo.isInitialized && !activationInfo.universalAppMode && activationInfo.publicApp && activationInfo.publicAppUrl != null
    }

    fun activateViaPublicApp(): LiveData<out NetworkResult<String>> = liveData {

        val publicAppCode = checkPublicAppCode()

        // A stored code is reused instead of asking the server again.
        if (!publicAppCode.isNullOrEmpty()) {
            emit(NetworkResult.Success(publicAppCode))
        } else {
            // Only reached when no non-empty code is stored; a Loading result emits nothing, so
            // observers get no value for it.
            when (val result = repository.fetchPublicAppCode(activationInfo.publicAppUrl)) {
                is NetworkResult.Success -> {
                    val data = result.data
                    // commit = true writes synchronously, so the code is stored before Success is
                    // emitted and a later call finds it.
                    pref.edit(commit = true) {
                        putString(PUBLIC_APP_CODE_KEY, data.code)
                    }
                    emit(NetworkResult.Success(data.code))
                }
                is NetworkResult.Error -> emit(NetworkResult.Error(result.exception, result.httpCode))
                is NetworkResult.Loading -> {}
            }
        }
    }

    fun activateViaPublicLogin(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> =
        dataSource.loadPublicApp(endpoint, branding, params)

    fun activateViaThirdPartyLogin(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<out NetworkResult<TplInvitationResponse>> =
        dataSource.loadThirdPartyApp(endpoint, branding, params)

    fun loadActivationInfoOnline(): LiveData<out NetworkResult<ActivationInfo>> = liveData {
        withContext(Dispatchers.IO) {
            activationInfo = TrackingConsent.load()
            emit(NetworkResult.Success(activationInfo))
        }
    }

    fun loadActivationInfoOffline(): LiveData<out NetworkResult<ActivationInfo>> = liveData {
        withContext(Dispatchers.IO) {
            activationInfo = TrackingConsent.loadFallback()
            emit(NetworkResult.Success(activationInfo))
        }
    }

    /**
     * Returns null when the key was never written.
     */
    private fun checkPublicAppCode() = pref.getString(PUBLIC_APP_CODE_KEY, null)

    companion object {
        const val SHARED_PREF_NAME = "ActivationDataModel.class"
        const val PUBLIC_APP_CODE_KEY = "ActivationDataModel::publicAppCode"
    }
}
