package com.prirero.android.pushtoken

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The event node's answer to a push-token registration: the id the token is kept under (`<eventBase>/push/<id>`). */
@JsonIgnoreProperties(ignoreUnknown = true)
class PushToken(
    @JsonProperty("id") val pushTokenId: String? = null,
)
