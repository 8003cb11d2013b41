package com.prirero.android.activation.account

import com.prirero.android.activation.data.EmailPinRequestData
import o.AuthHeader
import app.AccountApiClient

/**
 * Each call builds a new AuthHeader (the endpoint) from AccountApiClient's URLs at call time.
 */
class AccountDataModel<T : AccountDataSource> constructor(private val dataSource: T) {

    fun checkExists(
        email: String,
        appSchemeId: String,
        appBranding: String,
    ) = dataSource.checkExists(AuthHeader(AccountApiClient.apiCheckExists()), email, appSchemeId, appBranding)

    fun signIn(email: String, password: String, branding: String, scheme: String) =
        dataSource.singIn(AuthHeader(AccountApiClient.apiSignin()), email, password, branding, scheme)

    fun signUp(email: String, password: String, branding: String, scheme: String) =
        dataSource.singUp(AuthHeader(AccountApiClient.apiSignup()), email, password, branding, scheme)

    fun revokeTokenInvitation(token: String) =
        dataSource.revokeTokenInvitation(AuthHeader(AccountApiClient.apiTokenRevoke()), token)

    fun validateTokenInvitation(emailPinRequestData: EmailPinRequestData, pageIndex:Int) =
        dataSource.validateTokenInvitation(AuthHeader(AccountApiClient.resolveTokenValidate()), emailPinRequestData,pageIndex)
}
