package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** One choice of a multiple-choice poll. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PollAnswer(
    val id: String = "",
    val text: String? = null,
    @JsonProperty("is_correct") val isCorrect: Boolean = false,
)
