package com.prirero.android.lock.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The lock an event or the app asks for: whether it is on, its kind (PIN …), its texts and limits. */
@JsonIgnoreProperties(ignoreUnknown = true)
class LockProperties(
    @JsonProperty("enabled") val isLockEnabled: Boolean = false,
    @JsonProperty("type") val lockType: String? = null,
    @JsonProperty("title") val lockTitle: String? = null,
    @JsonProperty("subtitle") val lockSubtitle: String? = null,
    @JsonProperty("min_length") val minLength: Int = 4,
    @JsonProperty("max_failed_attempts") val maxFailedAttempts: Int = 0,
    @JsonProperty("fingerprint_allowed") val isFingerprintAllowed: Boolean = false,
    @JsonProperty("expiration_time") val expirationTime: Int = 0,
)
