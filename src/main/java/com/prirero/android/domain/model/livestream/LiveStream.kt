/*
 * Models a live stream's settings and status as read from JSON by Jackson, with enum constants
 * written as their type strings. When the Kotlin constructor defaults apply, clapping_enabled
 * falls back to clapping and viewers_enabled falls back to who_is_watching. The derived flags are
 * recomputed on every access from provider, session type, state and startTime. alreadyStarted
 * multiplies startTime (seconds) by 1000 and needs 30000 ms to have passed. For example, a
 * startTime of 100 becomes 100000 ms, so the flag turns true once the clock reaches 130000 ms. A
 * null startTime counts as 0, so any LIVE stream reads as started.
 */
package com.prirero.android.domain.model.livestream

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Live Stream-related API responses
 */
data class LiveStream(
    val id: String,
    val url: String? = null,
    val expires: Long? = null,
    val width: Int,
    val height: Int,
    @JsonProperty(value = "clapping")
    val deprecatedClapping: Boolean = false,
    @JsonProperty(value = "clapping_enabled")
    val clapping: Boolean = deprecatedClapping,
    val qna: Boolean = false,
    @JsonProperty(value = "polls_enabled")
    val poll: Boolean = false,
    val provider: Provider = Provider.STUDIO,
    val state: State = State.PENDING,
    @JsonProperty(value = "polls_colours")
    val pollsColours: Map<String, String> = mapOf(),
    @JsonProperty(value = "resolved_session_type")
    val resolvedSessionType: SessionType = SessionType.REMOTE,
    @JsonProperty(value = "who_is_watching")
    val deprecatedWhoIsWatching: Boolean = false,
    @JsonProperty(value = "viewers_enabled")
    val whoIsWatching: Boolean = deprecatedWhoIsWatching,
    @JsonProperty(value = "qna_anonymous_enabled")
    val anonymousEnabled: Boolean = false,
    @JsonProperty(value = "qna_moderation_enabled")
    val qnaModerationEnabled: Boolean = false,
    @JsonProperty(value = "start_time")
    val startTime: Long? = null,
    @JsonProperty(value = "end_time")
    val endTime: Long? = null,
    @JsonProperty(value = "is_live")
    val isLive: Boolean = false,
    @JsonProperty(value = "is_finished")
    val isFinished: Boolean = false,
    @JsonProperty(value = "is_published")
    val isPublished: Boolean = false,
    @JsonProperty(value = "analytic_params")
    val analyticParams: Map<String, Any>? = null,
    @JsonProperty(value = "is_third_party")
    val is3rdParty: Boolean = false,
    @JsonProperty(value = "live_captions_enabled")
    val liveCaptionsEnabled: Boolean = false,
    @JsonProperty(value = "live_captions_labels")
    val liveCaptionsLabels: Map<String, String>? = null,
    val cookies: Map<String, String>? = null
) {
    // The @JsonValue getter makes each constant serialize as its lowercase type string rather than
    // its constant name.
    enum class State(@get:JsonValue val type: String) {
        PENDING("pending"),
        LIVE("live"),
        FINISHED("finished"),
        PUBLISHED("published");
    }

    enum class SessionType(@get:JsonValue val type: String) {
        REMOTE("remote"),
        IN_PERSON("in_person")
    }

    // STREAMLESS goes over the wire as "none", so its JSON string does not match its constant
    // name.
    enum class Provider(@get:JsonValue val type: String) {
        RTMPS("rtmps"),
        THIRD_PARTY("third_party"),
        STUDIO("studio"),
        STREAMLESS("none");
    }

    // Either condition alone suffices: an in-person session is streamless even when the provider
    // is STUDIO.
    val streamLess: Boolean get() = Provider.STREAMLESS == provider || SessionType.IN_PERSON == resolvedSessionType
    // Every streamless stream also uses web sockets, and so does any THIRD_PARTY provider.
    val useWebSockets: Boolean get() = streamLess || Provider.THIRD_PARTY == provider

    // Live for at least 30 seconds since the start time (given in seconds)
    val alreadyStarted: Boolean
        get() = State.LIVE == state && System.currentTimeMillis() - (startTime ?: 0) * 1000 >= 30000L
}
