package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

/** A section header of the spot-man menu (type "header"): its title, drawn with the header row theme. */
class HeaderRow(
        val title: String?,
        override val id: String,
        @JsonProperty("row_theme_override") override val rowThemeOverride: JsonNode) : Row("header", id, rowThemeOverride, null, true)
