package com.prirero.android.modules.meeting

enum class MeetingStatusType(private val label: String) {
    YES("yes"),
    NO("no"),
    MAYBE("maybe"),
    UNKNOWN("unknown");
    companion object {
        // Case-insensitive lookup by label; falls back to UNKNOWN.
        fun fromLabel(status: String): MeetingStatusType {
            // Any unmatched status string, including empty, resolves to UNKNOWN.
            return values().firstOrNull { it.label.equals(status, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
