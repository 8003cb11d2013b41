package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A word of a word-cloud poll and how many attendees gave it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WordCloudEntry(val text: String = "", val votes: Int = 0)
