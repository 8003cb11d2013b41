package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.appscripts.custom.navigationaction.opendocument.HomeFeedCustomAction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.Translator
import shared.NavDocStore

/**
 * Can open a document the device builds itself: the home feed (a blocks_list_nav), given as a nav
 * doc in the params (the home launcher's) or by its id ("id"). Any other document is opened by the
 * event's node, so the script is not handled here.
 */
class OpenDocumentAction : NavigationAction() {

    override fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        getTranslation: Translator
    ): Map<String, Any?>? {
        val params = appScriptInfo.params.orEmpty()
        val navDoc = if (params.containsKey("navtype")) params
            else NavDocStore.instance.navDoc(params["id"] as? String)?.plus(params - "id") ?: return null
        if (navDoc["navtype"] != "blocks_list_nav") return null
        @Suppress("UNCHECKED_CAST")
        return HomeFeedCustomAction(event, navDoc.filterValues { it != null } as Map<String, Any>).response
    }
}
