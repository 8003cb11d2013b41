package com.prirero.android.models.actions

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptInfo

/**
 * A toolbar action of a nav doc ("nav_bar_actions"): its title or icon, and the app script it runs.
 * [actionKey] names the screen values the screen adds to the script's params.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class NavigationBarAction : AppScriptInfo() {

    @field:JsonProperty("title")
    var title: String? = null

    @field:JsonProperty("icon_url")
    var iconUrl: String? = null

    @field:JsonProperty("action_key")
    var actionKey: String? = null

    /** The script as a nav doc may name it ("target": ComposePostAction's post action); it is the action's path then. */
    @field:JsonProperty("target")
    var target: String? = null

    override val jsPath: String
        get() = target ?: super.jsPath

    companion object {
        private const val serialVersionUID = 1L
    }
}
