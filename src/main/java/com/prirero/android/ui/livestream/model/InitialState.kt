package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** What a stream shows when it is opened: the current poll, the questions and the viewer count. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InitialState(
    val poll: Poll? = null,
    val questions: List<Question>? = null,
    val viewers: Int? = null,
)
