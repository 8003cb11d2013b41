package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The poll shown with a stream: its question and answers, the current execution and what this attendee answered. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Poll(
    val id: String? = null,
    val question: String? = null,
    val answers: List<PollAnswer> = emptyList(),
    @JsonProperty("poll_execution") @JsonAlias("pollExecution") val pollExecution: PollExecution? = null,
    @JsonProperty("user_answers") val userAnswers: List<String> = emptyList(),
)
