/*
 * Binds account operations to an AccountDataSource by pairing each one with its endpoint. Every
 * method passes its arguments through in order after the loader and returns whatever the source
 * returns. The type parameter lets callers keep the concrete source type.
 */
package com.prirero.android.activation.account

import com.prirero.android.activation.data.EmailPinRequestData
import common.RemoteUrlLoader
import app.AccountApiClient

/**
 * Each call builds a new RemoteUrlLoader (the endpoint) from AccountApiClient's URLs at call time.
 */
class AccountDataModel<T : AccountDataSource> constructor(private val dataSource: T) {

    fun checkExists(
        email: String,
        appSchemeId: String,
        appBranding: String,
    ) = dataSource.checkExists(RemoteUrlLoader(AccountApiClient.apiCheckExists()), email, appSchemeId, appBranding)

    fun signIn(email: String, password: String, branding: String, scheme: String) =
        dataSource.singIn(RemoteUrlLoader(AccountApiClient.apiSignin()), email, password, branding, scheme)

    fun signUp(email: String, password: String, branding: String, scheme: String) =
        dataSource.singUp(RemoteUrlLoader(AccountApiClient.apiSignup()), email, password, branding, scheme)

    fun revokeTokenInvitation(token: String) =
        dataSource.revokeTokenInvitation(RemoteUrlLoader(AccountApiClient.apiTokenRevoke()), token)

    /**
     * pageIndex goes to the source parameter named brandingId.
     */
    fun validateTokenInvitation(emailPinRequestData: EmailPinRequestData, pageIndex:Int) =
        dataSource.validateTokenInvitation(RemoteUrlLoader(AccountApiClient.resolveTokenValidate()), emailPinRequestData,pageIndex)
}
