package com.prirero.android.modules.feed.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptButton
import java.io.Serializable

/**
 * The buttons under a feed post: the toolbar's [footerActions] and the block footer's
 * [footerBlock] (the footer shows the first of them that has any).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class FeedToolbarActions : Serializable {
    @JsonProperty("footer_actions")
    var footerActions: MutableList<AppScriptButton> = mutableListOf()

    @JsonProperty("footer_block")
    var footerBlock: MutableList<AppScriptButton> = mutableListOf()
}
