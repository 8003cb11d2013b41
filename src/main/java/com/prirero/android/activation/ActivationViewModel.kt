/*
 * Drives activation through a public app and publishes the outcome as LiveData of ActivationState.
 * The first read of publicAppActivationState loads activation info. switchMap then turns each
 * NetworkResult into a write on one private MutableLiveData. A successful load may start
 * activateViaPublicApp, whose results map to ACTIVATE or FAILED, while a failed load maps to
 * FAILED. Every branch returns that same cell, so observers see a single stream of states.
 */
package com.prirero.android.activation

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.models.result.NetworkResult
import o.ActivationModelFactory
import o.AppLogger
import o.NetworkStatus

class ActivationViewModel : ViewModel() {
    //region public members

    enum class ActivationState {
        /**
         * Set only when the public-app activation call returns Success.
         */
        ACTIVATE,
        ALREADY_ACTIVATED,
        /**
         * Set for a failed info load, a failed activation call, or when canActivateWithPublicApp
         * reads false.
         */
        FAILED,
    }

    /**
     * Lazy, so the network check and info load run on first read rather than at construction, and
     * later reads get the same LiveData.
     */
    val publicAppActivationState: LiveData<ActivationState> by lazy { activateWithPublicApp() }
    val activationCode: LiveData<String>
    //endregion

    //region data model
    private val activationDataModel: ActivationDataModel by lazy { ActivationModelFactory() }
    //endregion

    //region flow cells
    private val _activationCode by lazy { MutableLiveData<String>() }
    private val _publicAppActivationState by lazy { MutableLiveData<ActivationState>() }
    //endregion

    //region helpers
    private fun activateWithPublicApp(): LiveData<ActivationState> {
        // Connectivity is sampled once here, and a later change does not swap the loader.
        val activationInfo = when {
            NetworkStatus.isOnline() -> activationDataModel.loadActivationInfoOnline()
            else -> activationDataModel.loadActivationInfoOffline()
        }

        val activationResultHandler = Function<NetworkResult<*>, LiveData<ActivationState>> { result ->
            when (result) {
                is NetworkResult.Success -> {
                    when {
                        // Reads the flag's value at the moment the Success result arrives; later
                        // changes to the flag are not followed.
                        activationDataModel.canActivateWithPublicApp.value -> {
                            val publicAppActivation = activationDataModel.activateViaPublicApp()
                            val publicAppResultHandler =
                                Function<NetworkResult<*>, LiveData<ActivationState>> { activation ->
                                    when (activation) {
                                        is NetworkResult.Success ->
                                            _publicAppActivationState.apply { value = ActivationState.ACTIVATE }
                                        is NetworkResult.Error ->
                                            _publicAppActivationState.apply { value = ActivationState.FAILED }
                                        is NetworkResult.Loading -> _publicAppActivationState
                                    }
                                }
                            // Nested switchMap: the outer mapping follows this LiveData, so each
                            // activation result updates the shared cell.
                            publicAppActivation.switchMap { publicAppResultHandler.apply(it) }
                        }
                        else -> _publicAppActivationState.apply { value = ActivationState.FAILED }
                    }
                }
                is NetworkResult.Error -> {
                    // The exception is logged inside apply, and apply still returns the cell, so
                    // the outer switchMap keeps following it.
                    _publicAppActivationState.apply {
                        value = ActivationState.FAILED
                        AppLogger.logError(result.exception)
                    }
                }
                is NetworkResult.Loading -> {
                    // Loading leaves the cell's value untouched, so observers keep the last
                    // reported state while the info loads.
                    val state = _publicAppActivationState
                    AppLogger.log("loading activation info...")
                    state
                }
            }
        }

        // the mediator follows whatever live data the handler returns for each result
        return activationInfo.switchMap { activationResultHandler.apply(it) }
    }

    init {
        // Exposes the private cell as read-only LiveData; reading _activationCode here forces its
        // lazy creation during construction.
        activationCode = _activationCode as LiveData<String>
    }
    //endregion
}
