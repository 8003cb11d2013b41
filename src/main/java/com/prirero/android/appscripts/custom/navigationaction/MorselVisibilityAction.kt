/*
 * Decides whether an app script element is shown to the current attendee and returns the script's
 * "data" map with a "visible" flag. Attendee fields are matched against JSON rule arrays taken
 * from the script params. The "targets" rules are checked first and can only turn visibility on.
 * The "exceptions" rules are checked only when the result is visible and can only turn it off. A
 * blocked key, or a value that cannot be compared, aborts the whole check with null.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.DataChecker
import o.Translator
import org.json.JSONArray
import org.json.JSONException

class MorselVisibilityAction : NavigationAction() {

    @Throws(JSONException::class)
    override fun handleSourceLoad(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        getTranslation: Translator,
        dataChecker: DataChecker
    ): Map<String, Any?>? {
        val user = event.user

        // Missing or malformed params make runCatching yield null, which the code treats the same
        // as an empty array.
        val paxTargets = runCatching { JSONArray(appScriptInfo.params?.get("targets") as? String) }.getOrNull()
        val paxExceptions = runCatching { JSONArray(appScriptInfo.params?.get("exceptions") as? String) }.getOrNull()

        // With no targets everyone is visible; otherwise one matching key in any target object is
        // enough, e.g. targets [{"role":"speaker"}] and a user role "speaker" gives true.
        var visible = paxTargets == null || paxTargets.length() == 0

        if (paxTargets != null && paxTargets.length() != 0) {
            for (i in 0..maxOf(paxTargets.length() - 1, 0)) {
                val target = paxTargets.getJSONObject(i)
                target.keys().forEach { key ->
                    if (dataChecker.isBlockedKey(key)) return null
                    val matched = target.get(key).matchesPaxOrNull(key, user)
                    if (matched ?: return null) visible = true
                }

            }
        }
        if(!visible) {
            return response(appScriptInfo, false)
        }

        if(paxExceptions == null || paxExceptions.length() == 0) {
            return response(appScriptInfo, true)
        }

        // Exceptions override targets: a user matching {"country":"FR"} ends up hidden even if a
        // target matched.
        for (i in 0..maxOf(paxExceptions.length() - 1, 0)) {
            val target = paxExceptions.getJSONObject(i)
            target.keys().forEach { key ->
                if (dataChecker.isBlockedKey(key)) return null
                val matched = target.get(key).matchesPaxOrNull(key, user)
                if (matched ?: return null) visible = false
            }

        }

        return response(appScriptInfo, visible)
    }

    private fun response(appScriptInfo: AppScriptInfo, visible: Boolean): Map<String, Any?> {
        val response = mutableMapOf<String, Any>()
        // The visible flag is written after the data entries, so it replaces any "visible" key
        // carried in data.
        response += (appScriptInfo.params?.get("data") as? Map<String, Any>) ?: emptyMap<String, Any>()
        response["visible"] = visible
        return response
    }

    // Returns null when the attendee has no value for the key or the two values can't be compared.
    private fun Any?.matchesPaxOrNull(key: String, user: Map<String, Any?>): Boolean? {
        if (this == null) return false
        val paxValue = user[key] ?: return null
        return when (this) {
            is String -> when (paxValue) {
                is String -> paxValue == this
                is Number -> paxValue.toString() == this
                else -> null
            }
            is Number -> when (paxValue) {
                is String -> paxValue == this.toString()
                is Number -> paxValue == this
                else -> null
            }
            is Boolean -> when(paxValue) {
                is Boolean -> this == paxValue
                else -> null
            }
            else -> null
        }
    }

}
