/*
 * Routes password recovery, strength-check and password-change requests to a data source. Each
 * call is paired with the matching account API endpoint, and the data source's LiveData of network
 * results goes straight back to the caller.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import common.Endpoint
import app.AccountApiClient

/**
 * Holds no state beyond the injected source, and a new Endpoint is built on every call, so calls
 * share nothing.
 */
class PasswordDataModel<out T : PasswordDataSource> (private val dataSource: T){

    fun resetPassword(email: String, appSchemeId: String, appBranding: String): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>>
            = dataSource.resetPassword(Endpoint(AccountApiClient.apiPasswordReset()), email, appSchemeId, appBranding)

    fun checkPasswordStrength(password: String): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>>
            = dataSource.checkPasswordStrength(Endpoint(AccountApiClient.apiPasswordCheck()), password)

    fun changePassword(token: String, newPassword: String): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>>
            = dataSource.changePassword(Endpoint(AccountApiClient.apiPasswordChange()), token, newPassword)
}
