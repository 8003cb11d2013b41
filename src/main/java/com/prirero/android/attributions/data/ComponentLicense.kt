package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A licence and the components the app uses under it (asset open_source_licenses.json). */
@JsonIgnoreProperties(ignoreUnknown = true)
class ComponentLicense(
    @JsonProperty("license") val license: String = "",
    @JsonProperty("components") val components: List<Component> = emptyList()
)
