package com.prirero.android.models.enums

import android.net.Uri

/** The scheme of a URL the app loads content from. */
enum class UriScheme(val scheme: String) {
    /** A URL without a scheme: a path on the event node. */
    UNDEFINED(""),
    HTTP("http"),
    HTTPS("https"),
    FILE("file"),
    /** Any other scheme (content:, prirero: …). */
    OTHER("");

    companion object {
        @JvmStatic
        fun fromUriString(url: String?): UriScheme {
            val scheme = url?.let { Uri.parse(it).scheme }?.lowercase() ?: return UNDEFINED
            return entries.firstOrNull { it.scheme.isNotEmpty() && it.scheme == scheme } ?: OTHER
        }
    }
}
