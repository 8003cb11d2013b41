package com.prirero.android.lock.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The code an attendee set for an event's lock, and whether they unlock it with a fingerprint: kept as JSON in the
 * encrypted preferences `event_lock_user_data_secure_preferences` under the event's eid+pid (app.EventLockManager).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LockUserData @JvmOverloads constructor(
    @JsonProperty("lockPassword") var lockPassword: String? = null,
    @JsonProperty("useFingerprint") var useFingerprint: Boolean = false,
)
