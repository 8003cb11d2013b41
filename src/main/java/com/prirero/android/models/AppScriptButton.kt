package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import android.view.ViewGroup
import com.fasterxml.jackson.annotation.JsonIgnore
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.modules.feed.toolbar.FooterToolbarAction
import java.io.Serializable

/**
 * A button of a feed block's toolbar or footer (like, comment, moderate …): its [label] and icon,
 * whether it shows as [isSelected], its place in the row ([order]) and the app script it runs
 * ([action]). A script's answer may change label and icon in place.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class AppScriptButton @JvmOverloads constructor(
    @field:JsonProperty("label") var label: String? = null,
    @field:JsonProperty("icon_url") var iconUrl: String? = null,
    @field:JsonProperty("selected") val isSelected: Boolean = false,
    @field:JsonProperty("order") val order: Int = 0,
    @field:JsonProperty("action") val action: AppScriptInfo? = null,
) : Serializable {

    /** Adds this button to [container], built by [footerToolbarAction]; a click runs [action] and reports to [listener]. */
    @JsonIgnore
    fun addAction(
        container: ViewGroup?,
        viewHolder: BlockCreator.BlockViewHolder?,
        blockInfo: BlockInfo<*, *>?,
        listener: AppScriptButtonClickListener.OnResult?,
        footerToolbarAction: FooterToolbarAction
    ) {
        val view = footerToolbarAction.createView(this)
        view.setOnClickListener(AppScriptButtonClickListener(null, blockInfo, this, viewHolder, listener))
        container?.addView(view)
    }
}
