/*
 * Sealed base for navigation actions with two hooks, one for app scripts and one for source
 * loading, both returning null unless a subclass overrides them; handleSourceLoad may throw
 * JSONException.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.DataChecker
import o.Translator
import org.json.JSONException

sealed class NavigationAction {
    open fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        getTranslation: Translator
    ): Map<String, Any?>? = null

    @Throws(JSONException::class)
    open fun handleSourceLoad(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        getTranslation: Translator,
        dataChecker: DataChecker
    ): Map<String, Any?>? = null
}
