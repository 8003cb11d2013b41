package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonValue

/** The kind of a poll execution. */
enum class Type(@get:JsonValue val value: String) {
    MULTIPLE_CHOICE("multiple_choice"),
    WORD_CLOUD("word_cloud"),
}
