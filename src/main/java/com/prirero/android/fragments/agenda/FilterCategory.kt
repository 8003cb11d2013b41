package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * One filter category of the agenda, as its filters data source (`filters_ds`) sends it: the row [field] it
 * narrows and its [options]; the options the user picks are sent with each page request as
 * `{"field": field, "value": [picked values]}`.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class FilterCategory : Serializable {
    @JsonProperty("title")
    var title: String? = null

    @JsonProperty("field")
    var field: String? = null

    @JsonProperty("options")
    var options: List<Option> = emptyList()

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Option : Serializable {
        @JsonProperty("label")
        var label: String? = null

        @JsonProperty("value")
        var value: Any? = null

        @JsonProperty("selected")
        var isSelected: Boolean = false

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
