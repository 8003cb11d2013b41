package com.prirero.android.activation.account

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** Answer of /account/exists: whether an account of that e-mail exists for the brand. */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsPrireRoAccountExistsResponse {
    var exists: Boolean = false
}

/** Answer of /account/signin and /tokens/invitations/validate: the invitation token of the account, or an error. */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsInvitationTokenResponse {
    var token: String = ""
    var error: String? = null
}

/** Answer of /account/signup. */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsAccountLoginSignUpResponse {
    var ok: Boolean = false
}
