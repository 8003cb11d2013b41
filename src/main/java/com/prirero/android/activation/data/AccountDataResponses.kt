package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** Answer of a public-login form and of /tokens/invitations/revoke: a URL (its query is an activation code), when any. */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsPublicLoginExtraResponse {
    var url: String = ""
}

/** What /tokens/invitations/validate is sent: the PIN typed, the temporary token it was mailed with, the form's values. */
class EmailPinRequestData(
    val pinDigits: String,
    val temporaryPinToken: String,
    val formValues: Map<String, String>
)

/** Answer of /account/password/reset. */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsAccountLoginPasswordRecoveryResponse {
    var ok: Boolean = false
}

/** Answer of /account/password/change. */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsAccountLoginRecoveryResponse {
    var ok: Boolean = false
}

/** Answer of /account/password/check: the strength of a password, 0 (low) to 3 (very strong). */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsAccountLoginPasswordCheckResponse {
    var score: Int = 0
}
