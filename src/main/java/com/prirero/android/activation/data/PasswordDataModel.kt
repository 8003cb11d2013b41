package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import common.Endpoint
import common.Endpoints

class PasswordDataModel<out T : PasswordDataSource> (private val dataSource: T){

    fun resetPassword(email: String, appSchemeId: String, appBranding: String): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>>
            = dataSource.resetPassword(Endpoint(Endpoints.passwordRecoveryPath()), email, appSchemeId, appBranding)

    fun checkPasswordStrength(password: String): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>>
            = dataSource.checkPasswordStrength(Endpoint(Endpoints.passwordCheckPath()), password)

    fun changePassword(token: String, newPassword: String): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>>
            = dataSource.changePassword(Endpoint(Endpoints.changePasswordPath()), token, newPassword)
}
