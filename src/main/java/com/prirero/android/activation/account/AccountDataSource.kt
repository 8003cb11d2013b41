/*
 * Declares the account calls a backend source must provide. Each takes a RemoteUrlLoader for its
 * endpoint and returns LiveData of a NetworkResult, so callers observe loading, success and error
 * over time. The out projection lets an implementation return LiveData of any NetworkResult
 * subtype.
 */
package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import common.RemoteUrlLoader

interface AccountDataSource {
    fun checkExists(
        authHeader: RemoteUrlLoader,
        email: String,
        schemaId: String,
        branding: String
    ): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>>

    /**
     * Sign-in and token validation both yield DsInvitationTokenResponse.
     */
    fun singIn(
        authHeader: RemoteUrlLoader,
        email: String,
        password: String,
        branding: String,
        schemaId: String
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>>

    fun singUp(
        authHeader: RemoteUrlLoader,
        email: String,
        password: String,
        branding: String,
        schemaId: String
    ): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>>

    fun revokeTokenInvitation(
        authHeadr: RemoteUrlLoader,
        invitationToken: String
    ): LiveData<out NetworkResult<DsPublicLoginExtraResponse>>

     /**
      * AccountDataModel.validateTokenInvitation passes its pageIndex as this third argument.
      */
     fun validateTokenInvitation(
        authHeader: RemoteUrlLoader,
        emailPinRequestData: EmailPinRequestData,
        brandingId: Int
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>>
}
