/*
 * Builds an openNav event that opens the compose-post screen from a copy of the stored
 * nav_compose_post document. The caller's params go into both the page source and the single
 * send_data nav bar action. The title comes from the Translator and depends on the is_reply flag.
 * Returns null when the stored document or the params are missing.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import shared.NavDocStore
import o.Translator

/**
 * Can open a post editor, using navDoc[nav_compose_post] as a base.
 */
class ComposePostAction : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, view: Translator): Map<String, Any?>? {
        // Unchecked cast: a missing entry returns null here, and a non-map entry would throw
        // ClassCastException.
        val navComposePost = NavDocStore.instance.navDocs()["nav_compose_post"] as Map<String, Any?>?
            ?: return null

        // Copied so that the edits below leave the shared NavDocStore entry untouched.
        val newNavComposePost = navComposePost.toMutableMap()

        val params =
            info.params ?: return null

        // Only a real Boolean true selects the comment title. A missing key, false, or a
        // non-Boolean value falls back to the new-post title.
        val isReply = info.params?.getOrDefault("is_reply", false) as? Boolean

        val titleKey = if (isReply == true) "feed.comment" else "feed.new_post"

        newNavComposePost["title"] = view.translate(titleKey)

        val tabbedMode = newNavComposePost[""] as? Map<String, Any?>
        val newTabbedMode = tabbedMode?.toMutableMap()

        val paramSource = (newNavComposePost["source"] as? Map<String, Any?> ?: emptyMap())
            .toMutableMap()
        paramSource["params"] = params
        paramSource["path"] = "feed-ui/compose-post"

        newTabbedMode?.set("source", paramSource)
        newNavComposePost[""] = newTabbedMode

        newNavComposePost["nav_bar_actions"] = listOf(
            mapOf(
                "action_key" to "send_data",
                "title" to view.translate("feed.post"),
                "target" to "feed-ui/create-post",
                "params" to params
            )
        )

        newNavComposePost["floating_presentation"] = true

        return wrapAsMapOfEvents(
            listOf(
                mapOf(
                    "method" to "openNav",
                    "params" to newNavComposePost
                )
            )
        )
    }
}
