package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One run of a poll during a stream: its [type], whether voting has closed and results show, the countdown (seconds)
 * and, once released, the percentage of votes per answer id ([results]) or the word-cloud words.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PollExecution(
    val id: String = "",
    val type: Type? = null,
    @JsonProperty("show_results") val showResults: Boolean = false,
    @JsonProperty("voting_closed") val votingClosed: Boolean = false,
    @JsonProperty("countdown_duration") val countdownDuration: Int? = null,
    @JsonProperty("answer_limit") val answerLimit: Int = 1,
    val results: Map<String, Float>? = null,
    val words: List<WordCloudEntry>? = null,
)
