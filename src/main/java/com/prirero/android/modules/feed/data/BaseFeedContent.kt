package com.prirero.android.modules.feed.data

import com.prirero.android.models.LinkedText
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.modules.feed.InlineBlockInfo
import java.io.Serializable

/**
 * What every feed post (topic, comment, inline reply) holds: the author line, the text, an image or
 * video, links in the text and the replies shown under it ([inlineBlocks]; "blocks:insert" and
 * "blocks:remove" messages change them).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class BaseFeedContent : Serializable {
    @JsonProperty("title")
    var titleText: String = ""

    @JsonProperty("avatar_url")
    var avatarUrl: String = ""

    @JsonProperty("time")
    var time: String? = null

    @JsonProperty("message")
    var message: String? = null

    @JsonProperty("image_url")
    var imageUrl: String? = null

    @JsonProperty("image_aspect_ratio")
    var imageAspectRatio: Float? = null

    @JsonProperty("video_url")
    var videoUrl: String? = null

    @JsonProperty("video_id")
    var videoId: String? = null

    @JsonProperty("links")
    var links: MutableList<LinkedText> = mutableListOf()

    @JsonProperty("level")
    var level: Int = 1

    @JsonProperty("previous_page")
    var previousPage: Map<String, Any?>? = null

    @JsonProperty("inline_blocks")
    var inlineBlocks: MutableList<InlineBlockInfo> = mutableListOf()

    val isVideoContent: Boolean
        get() = !videoUrl.isNullOrEmpty()
}
