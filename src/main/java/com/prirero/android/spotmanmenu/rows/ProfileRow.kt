package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

/**
 * The user's row at the top of the spot-man menu (type "profile"): full name, a subtitle (chosen by [subtitleKey]),
 * the photo's media id, whether the photo is shown, a banner image, and the targets a tap runs.
 */
data class ProfileRow(
        val title: String,
        val subtitle: String,
        @JsonProperty("subtitle_key") val subtitleKey: String,
        @JsonProperty("img_url") val mediaId: String?,
        @JsonProperty("avatar_disabled") val avatarDisabled: Boolean,
        @JsonProperty("background_url") val backgroundUrl: String?,
        override val id: String,
        @param:JsonProperty("target") @get:JsonIgnore val targets: List<String>?,
        @JsonProperty("row_theme_override") override val rowThemeOverride: JsonNode) : Row("profile", id, rowThemeOverride, targets, true) {

    /** The photo's URL path, as the avatar reads it. */
    @get:JsonIgnore
    val imgUrl: String? get() = mediaId
}
