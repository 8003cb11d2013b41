package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.Translator

/**
 * Can open a document at a URL ("url", with an optional "title") in the document viewer: a
 * document_nav whose data source is that URL. Without a URL the script is not handled here.
 */
class OpenOnlineDocumentAction : NavigationAction() {

    override fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        getTranslation: Translator
    ): Map<String, Any?>? {
        val params = appScriptInfo.params.orEmpty()
        val url = (params["url"] as? String)?.takeIf { it.isNotEmpty() } ?: return null
        return wrapAsMapOfEvents(
            listOf(
                mapOf(
                    "method" to "openNav",
                    "params" to mapOf(
                        "navtype" to "document_nav",
                        "title" to (params["title"] as? String).orEmpty(),
                        "ds" to mapOf("type" to "url", "url" to url)
                    )
                )
            )
        )
    }
}
