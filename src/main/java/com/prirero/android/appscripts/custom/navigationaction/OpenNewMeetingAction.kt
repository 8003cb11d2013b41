package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.Translator
import shared.NavDocStore

/**
 * Can present the new-meeting screen, using the event's newmeeting_nav doc as a base; a meeting
 * given in the params ("meeting_data") is opened for editing. Without that nav doc the script is
 * not handled here.
 */
class OpenNewMeetingAction : NavigationAction() {

    override fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        getTranslation: Translator
    ): Map<String, Any?>? {
        val navDoc = NavDocStore.instance.navDocs().values
            .firstOrNull { it["navtype"] == "newmeeting_nav" }
            ?.toMutableMap() ?: return null
        appScriptInfo.params?.get("meeting_data")?.let { navDoc["meeting_data"] = it }
        return wrapAsMapOfEvents(listOf(mapOf("method" to "presentNav", "params" to navDoc)))
    }
}
