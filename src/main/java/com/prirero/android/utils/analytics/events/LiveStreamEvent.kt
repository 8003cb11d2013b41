package com.prirero.android.utils.analytics.events

/**
 * A live-stream or video statistics event: the document watched ([documentId], [documentType]), what the player
 * reports ([playerEvent]: source, rebuffers, position) and the connection type; the player's periodic reports add
 * the playlist, session, bitrate, codec, resolution and playlist URIs.
 */
class LiveStreamEvent @JvmOverloads constructor(
    val documentId: String,
    val documentType: String?,
    val playerEvent: PlayerEvent,
    val networkInfo: NetworkInfo,
    val playlistId: String? = null,
    val sessionId: String? = null,
    val bitrate: Int? = null,
    val codec: String? = null,
    val resolution: String? = null,
    val playlistUris: List<String>? = null,
) : Event("live_stream"), AnalyticEvent {

    /** What the player reports: its [source], rebuffers since the last report and position (seconds). */
    class PlayerEvent(val source: Source?, val bufferCount: Int?, val currentPosition: Long) {
        /** The media played: its URI and container MIME type. */
        class Source(val uri: String?, val type: String?)
    }

    /** The device's connection type (wifi, cellular, …) at the time of the report. */
    class NetworkInfo(val connectionType: String)
}
