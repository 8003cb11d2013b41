/*
 * Builds one navigation event that opens the agenda, choosing its method, destination id, title
 * and presentation flags from a feature flag, the event settings and the script params.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.FeatureFlags
import o.Translator

class OpenAgendaAction : NavigationAction() {
    override fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        getTranslation: Translator,
    ): Map<String, Any?>? {
        // Discover mode needs the flag to read true and the event's agenda-discover settings to
        // hold enabled = true; a missing or mistyped setting counts as off.
        val discoverFeature = FeatureFlags.agendaDiscover().read().takeIf { it }?.run {
            (event.eventSettings.getOrDefault("agenda-discover", mapOf<String, Any?>()) as? Map<String, Any?>)
                ?.getOrDefault("enabled", false) as? Boolean ?: false
        } ?: false

        val isSpotman = appScriptInfo.params.orEmpty().getOrDefault("source", "") == "spotman"

        // Only a numeric string is kept, e.g. "3" becomes 3, while "x" leaves the entry out.
        val tabId = (appScriptInfo.params.orEmpty()["_tab_id"] as? String)?.toIntOrNull()

        return wrapAsMapOfEvents(
            listOf(
                mapOf(
                    "method" to if (isSpotman) "presentNav" else "openNav",
                    "params" to mutableMapOf<String, Any?>(
                        "_id" to if (discoverFeature) "nav_agenda_discover" else "nav_agenda",
                        "title" to getTranslation.translate("section_title.agenda").takeIf { it.isNotEmpty() }
                            .orEmpty().ifEmpty { "Agenda" },
                        "should_present_in_split_controller" to !discoverFeature,
                        "should_trigger_first_action" to !discoverFeature
                    ).apply { tabId?.let { this["_tab_id"] = it } }
                )
            )
        )
    }
}
