package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A question of a live stream's Q&A: its text, moderation [status] and up-votes; who asked it ([participant]'s name, [pid]; none when anonymous). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Question(
    val id: String = "",
    val question: String? = null,
    val status: Status? = null,
    val votes: Int = 0,
    val participant: String? = null,
    val pid: String? = null,
) {
    @Suppress("EnumEntryName")
    enum class Status { pending, approved, highlighted, answered }
}
