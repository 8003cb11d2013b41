package o

import android.content.SharedPreferences
import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * What o.PushTokenManager keeps per event (key [keyFor]): the token id the node gave, the app version that registered
 * it, and the registrations (value: the event's eid) and unregistrations (value: the full URL) still to retry.
 */
class PushTokenSharedPreferences {

    val tokenIdPreferences: SharedPreferences get() = ServiceLocator.preferences("push_token_ids")
    val versionPreferences: SharedPreferences get() = ServiceLocator.preferences("push_token_versions")
    val pendingRegistrationPreferences: SharedPreferences get() = ServiceLocator.preferences("push_token_pending_registrations")
    val pendingUnregistrationPreferences: SharedPreferences get() = ServiceLocator.preferences("push_token_pending_unregistrations")

    fun addPendingRegistration(event: PrireRoEvent) {
        pendingRegistrationPreferences.edit().putString(keyFor(event), event.eid).apply()
    }

    fun addPendingUnregistration(key: String, url: String) {
        pendingUnregistrationPreferences.edit().putString(key, url).apply()
    }

    fun getPendingUnregistrations(): Map<String, *>? = pendingUnregistrationPreferences.all

    companion object {
        @JvmStatic
        fun keyFor(event: PrireRoEvent): String = event.appEIDPID
    }
}
