package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** An open-source component the app is built with, and the text of its licence (HTML). */
@JsonIgnoreProperties(ignoreUnknown = true)
class Component(
    @JsonProperty("name") val name: String = "",
    @JsonProperty("url") val url: String = "",
    @JsonProperty("license_html") val licenseHtml: String = ""
)
