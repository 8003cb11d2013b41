package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.Translator
import shared.NavDocStore

/**
 * Can open the attendee's contacts, the event's nav doc nav_contacts. Without that nav doc the
 * script is not handled here.
 */
class OpenContactsAction : NavigationAction() {

    override fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        getTranslation: Translator
    ): Map<String, Any?>? {
        NavDocStore.instance.navDoc("nav_contacts") ?: return null
        return wrapAsMapOfEvents(
            listOf(
                mapOf(
                    "method" to "openNav",
                    "params" to mapOf(
                        "nav_id" to "nav_contacts",
                        "title" to getTranslation.translate("section_title.contacts").ifEmpty { "Contacts" }
                    )
                )
            )
        )
    }
}
