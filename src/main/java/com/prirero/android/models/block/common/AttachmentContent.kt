package com.prirero.android.models.block.common

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * The post editor's photo/video block ("type": "attachment"): the picked item's [url] once there is one, the icons of
 * the gallery and camera entries, the longest video allowed (seconds), the types the camera offers and the remove
 * button's labels.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class AttachmentContent : Serializable {
    @JsonProperty("url")
    var url: String? = null

    @JsonProperty("gallery_icon_url")
    var galleryIconUrl: String? = null

    @JsonProperty("camera_icon_url")
    var cameraIconUrl: String? = null

    @JsonProperty("video_max_length")
    var videoMaxLength: Int = 0

    @JsonProperty("supported_types")
    var supportedTypes: ArrayList<String> = arrayListOf()

    @JsonProperty("remove_label")
    var removeLabel: String = ""

    @JsonProperty("remove_photo_label")
    var removePhotoLabel: String = ""

    @JsonProperty("remove_video_label")
    var removeVideoLabel: String = ""
}
