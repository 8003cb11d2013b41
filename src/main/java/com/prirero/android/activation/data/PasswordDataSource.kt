package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import common.Endpoint

/** The password calls of the account API; each result arrives as live NetworkResult states. */
interface PasswordDataSource {
    fun resetPassword(endpoint: Endpoint, email: String, appSchemeId: String, appBranding: String):
        LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>>

    fun checkPasswordStrength(endpoint: Endpoint, password: String):
        LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>>

    fun changePassword(endpoint: Endpoint, token: String, newPassword: String):
        LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>>
}
