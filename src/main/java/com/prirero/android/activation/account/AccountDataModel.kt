package com.prirero.android.activation.account

import com.prirero.android.activation.data.EmailPinRequestData
import o.AuthHeader
import o.UserAttributesProvider

/**
 * Each call builds a new AuthHeader from UserAttributesProvider at call time, so current values
 * are used. Each call takes its header value from a different attribute.
 */
class AccountDataModel<T : AccountDataSource> constructor(private val dataSource: T) {

    fun checkExists(
        email: String,
        appSchemeId: String,
        appBranding: String,
    ) = dataSource.checkExists(AuthHeader(UserAttributesProvider.appId()), email, appSchemeId, appBranding)

    fun signIn(email: String, password: String, branding: String, scheme: String) =
        dataSource.singIn(AuthHeader(UserAttributesProvider.deviceId()), email, password, branding, scheme)

    fun signUp(email: String, password: String, branding: String, scheme: String) =
        dataSource.singUp(AuthHeader(UserAttributesProvider.userId()), email, password, branding, scheme)

    fun revokeTokenInvitation(token: String) =
        dataSource.revokeTokenInvitation(AuthHeader(UserAttributesProvider.accessToken()), token)

    fun validateTokenInvitation(emailPinRequestData: EmailPinRequestData, pageIndex:Int) =
        dataSource.validateTokenInvitation(AuthHeader(UserAttributesProvider.clientId()), emailPinRequestData,pageIndex)
}
