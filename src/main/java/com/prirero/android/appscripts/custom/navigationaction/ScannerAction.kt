package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.Translator

/**
 * Can present the badge scanner, using the event's nav doc nav_bcx_scan ([scannerConfig]) as it is.
 * Without that nav doc the script is not handled here.
 */
class ScannerAction(private val scannerConfig: Map<String, Any>?) : NavigationAction() {

    override fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        getTranslation: Translator
    ): Map<String, Any?>? {
        val navDoc = scannerConfig ?: return null
        return wrapAsMapOfEvents(listOf(mapOf("method" to "presentNav", "params" to navDoc)))
    }
}
