/*
 * Wraps an ExoPlayer that streams DASH, HLS and progressive URLs, and passes player events and
 * periodic playback statistics to registered PlayerEventListener objects. The outer class builds
 * one PlayerController, and other code reaches it statically through instance and repository().
 * Inside the controller, load() picks a media source from the URL type and restarts reporting.
 * startReporting runs a coroutine that reports at once, then every 30 seconds while playing.
 * stop() releases the player and marks it for rebuilding, so the next load() creates a new player.
 * The player callbacks and the reporting coroutine share rebufferCount, playbackId, statsListener
 * and currentUrl.
 */
package o

import android.content.Context
import android.net.Uri
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.PlaybackStatsListener
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.util.DebugTextViewHelper
import com.google.android.exoplayer2.util.Util
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * Holds the main controller, created eagerly with the given client, scope and context, plus a
 * name-keyed map of further controllers that releaseAll() also resets.
 */
class NdkCrashLogDeserializer(
    okHttpClient: OkHttpClient,
    scope: CoroutineScope,
    context: Context,
) {
    val playerController = PlayerController(context, scope, okHttpClient)

    private val controllers = HashMap<String, PlayerController>()

    /**
     * Resets every controller, which releases each one's ExoPlayer; each stays usable because its
     * next load() rebuilds its player.
     */
    fun releaseAll() {
        playerController.reset()
        controllers.values.forEach { it.reset() }
    }

    class PlayerController(
        private val context: Context,
        private val scope: CoroutineScope?,
        okHttpClient: OkHttpClient,
    ) {
        var currentUrl: String? = null
        var isRunning: Boolean = false
        /**
         * Built during construction; the callbacks installed by createPlayer read listeners only
         * when events fire, so they see every listener added later.
         */
        var player = createPlayer(context)
        private var debugHelper: DebugTextViewHelper? = null

        /**
         * Muting sets volume to 0 rather than pausing, so playback and statistics reporting
         * continue; listeners are told the new state either way.
         */
        fun setMuted(isMuted: Boolean) {
            player.volume = if (isMuted) 0f else 1f
            listeners.forEach { it.onMutedStateChanged(isMuted) }
        }

        fun repeatOne(repeatOne: Boolean) {
            player.repeatMode = if (repeatOne) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        }

        val listeners = mutableSetOf<PlayerEventListener>()

        private var playbackJob: Job? = null

        /**
         * Counts entries into STATE_BUFFERING since the last load() or the last report; load()
         * sets it to 0 and each report takes and clears it with getAndSet(0).
         */
        private val rebufferCount = AtomicInteger(0)

        /**
         * Identifies one playback session in reports; a new UUID is drawn on every load(), every
         * time playback starts playing and every seek discontinuity.
         */
        private val playbackId = AtomicReference(UUID.randomUUID().toString())

        private var statsListener: PlaybackStatsListener? = null

        /**
         * Set by stop() after the player is released and cleared by load() once a replacement
         * player exists.
         */
        private var needsPlayerRecreate = false

        /**
         * Shared by every source this controller creates; load() replaces its default request
         * headers whenever it switches to a new URL.
         */
        private val httpFactory =
            OkHttpDataSource.Factory(okHttpClient)
                .setUserAgent(
                    Util.getUserAgent(
                        context,
                        "SampleApp",
                    ),
                )

        /**
         * DefaultDataSource handles local schemes itself and sends http and https requests to
         * httpFactory.
         */
        private val dataSourceFactory = DefaultDataSource.Factory(context, httpFactory)

        private fun createPlayer(context: Context): ExoPlayer {
            return ExoPlayer.Builder(context)
                .build().also { player ->
                    player.addListener(
                        object : Player.Listener {
                            override fun onRenderedFirstFrame() {
                                super.onRenderedFirstFrame()
                                listeners.forEach { it.onRenderedFirstFrame() }
                            }

                            override fun onIsLoadingChanged(isLoading: Boolean) {
                                super.onIsLoadingChanged(isLoading)
                                listeners.forEach { it.onLoadingChanged(isLoading) }
                            }

                            override fun onPlaybackStateChanged(playbackState: Int) {
                                super.onPlaybackStateChanged(playbackState)
                                if (playbackState == Player.STATE_BUFFERING) {
                                    // Every transition into buffering counts, including the
                                    // initial buffering after prepare() and buffering after a
                                    // seek.
                                    rebufferCount.incrementAndGet()
                                }
                            }

                            override fun onIsPlayingChanged(isPlaying: Boolean) {
                                super.onIsPlayingChanged(isPlaying)
                                if (isPlaying) {
                                    // Starting a new id also restarts reporting with an immediate
                                    // report, so each play or resume sends one report straight
                                    // away.
                                    resetPlaybackId()
                                }
                            }

                            override fun onPositionDiscontinuity(
                                oldPosition: Player.PositionInfo,
                                newPosition: Player.PositionInfo,
                                reason: Int,
                            ) {
                                super.onPositionDiscontinuity(oldPosition, newPosition, reason)
                                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                                    resetPlaybackId()
                                }
                            }

                            override fun onMetadata(metadata: Metadata) {
                                super.onMetadata(metadata)
                                // Any failure stops processing the remaining entries.
                                try {
                                    for (i in 0 until metadata.length()) {
                                        try {
                                            val meta = metadata.get(i)
                                            if (meta is TextInformationFrame) {
                                                // objectMapper is the lazily built companion Jackson
                                                // mapper, so the first text frame creates it;
                                                // invalid JSON throws and ends processing as
                                                // described above.
                                                val readMap = objectMapper.readValue(
                                                    meta.value,
                                                    object : TypeReference<Map<String, Any>>() {},
                                                )
                                                // Only JSON maps whose tag_id is "prirero_metadata"
                                                // reach the listeners. Other ID3 text frames are
                                                // ignored.
                                                if ("prirero_metadata" == readMap["tag_id"]) {
                                                    listeners.forEach { it.onMetaData(readMap) }
                                                }
                                            }
                                        } catch (e: Exception) {
                                            return
                                        }
                                    }
                                } catch (e: Exception) {
                                    return
                                }
                            }

                            override fun onPlayerError(error: PlaybackException) {
                                super.onPlayerError(error)
                                // When the position has fallen behind the live window, the player
                                // goes back to the live edge and prepare() is called again to resume.
                                if (error.cause is BehindLiveWindowException) {
                                    player.seekToDefaultPosition()
                                    player.prepare()
                                }
                            }

                            override fun onTracksChanged(tracks: Tracks) {
                                super.onTracksChanged(tracks)
                                // Keeps text groups with at least one track whose first format has
                                // a label or a language; a group with label null and language "en"
                                // is kept, one with both null is dropped.
                                val filteredGroups = tracks.groups.filter { group ->
                                    group.type == C.TRACK_TYPE_TEXT && group.length > 0 && (
                                        group.getMediaTrackGroup()
                                            .getFormat(0).label != null || group.getMediaTrackGroup()
                                            .getFormat(0).language != null
                                        )
                                }
                                // The group's hashCode is the only key that selectSubtitleTrack
                                // later uses to find the group again.
                                val filter = filteredGroups.map {
                                    NdkUserInfoDataWriter(
                                        trackGroupHash = it.getMediaTrackGroup().hashCode(),
                                        label = it.getMediaTrackGroup().getFormat(0).label,
                                        lang = it.getMediaTrackGroup().getFormat(0).language,
                                        selected = it.isSelected,
                                    )
                                }
                                listeners.forEach { it.onSubtitlesTracksInfoChanged(filter) }
                            }
                        },
                    )
                }
        }

        fun load(
            url: String,
            seekPosition: Long? = null,
            headers: Map<String, String>? = null,
        ) {
            // stop() released the old player, so a new one is built, with a new source, before
            // the stats listener is attached.
            if (needsPlayerRecreate) {
                player = createPlayer(context)
                needsPlayerRecreate = false
                currentUrl = null
            }
            // Each load swaps in a fresh stats listener, so combinedPlaybackStats used for live
            // reports covers only the current load; the old one is detached first so it stops
            // collecting.
            val statsListener = PlaybackStatsListener(
                true,
                { _, _ -> },
            ).also {
                this.statsListener?.let { old -> player.removeAnalyticsListener(old) }
                player.addAnalyticsListener(it)
                this.statsListener = it
            }

            playbackId.set(UUID.randomUUID().toString())
            // If the player is not yet playing when this immediate report runs, the job ends
            // without rescheduling; reporting resumes when onIsPlayingChanged(true) or a seek
            // restarts it.
            startReporting(true)

            rebufferCount.set(0)
            // Reloading the same URL only seeks (if asked) and resumes, without building a new
            // source, so headers passed here are ignored in that case.
            if (currentUrl == url) {
                player.also {
                    if (seekPosition != null) {
                        it.seekTo(seekPosition)
                    }
                    it.playWhenReady = true
                }
            } else {
                currentUrl = url
                val uri = Uri.parse(url)
                // Headers are set before the source is built so its HTTP requests use them; null
                // clears any headers left from an earlier URL.
                httpFactory.setDefaultRequestProperties(headers ?: mapOf())
                // The type comes from the URI, e.g. a path ending in .mpd gives DASH, .m3u8 gives
                // HLS, and a plain .mp4 falls to TYPE_OTHER and plays progressively.
                val mediaSource = when (val type = Util.inferContentType(uri, null)) {
                    C.TYPE_DASH ->
                        DashMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(uri))
                    C.TYPE_OTHER ->
                        ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(uri))

                    C.TYPE_HLS ->
                        HlsMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(uri))

                    else -> {
                        // error() throws IllegalStateException to the caller of load(); the player
                        // is left without a new source.
                        error("Unsupported type: $type")
                    }
                }
                player.also {
                    if (seekPosition != null) {
                        it.seekTo(seekPosition)
                    }
                    it.playWhenReady = true
                    it.setMediaSource(mediaSource)
                    it.prepare()
                }
            }
        }

        /**
         * Does nothing when no current group has the stored hash, e.g. after the tracks changed;
         * otherwise it forces track 0 of the matching group.
         */
        fun selectSubtitleTrack(track: NdkUserInfoDataWriter) {
            val selectedGroup = player.currentTracks.groups.find {
                track.trackGroupHash == it.getMediaTrackGroup().hashCode()
            }
            if (selectedGroup != null) {
                player.trackSelectionParameters = player.trackSelectionParameters
                    .buildUpon()
                    .setOverrideForType(
                        TrackSelectionOverride(
                            selectedGroup.getMediaTrackGroup(),
                            0,
                        ),
                    )
                    .build()
            }
        }

        fun pause() {
            player.playWhenReady = false
        }

        fun play() {
            player.playWhenReady = true
        }

        fun isLive(): Boolean {
            // Either flag makes the stream count as live, which switches the reported time from
            // position to total play time.
            return player.isCurrentMediaItemLive || player.isCurrentMediaItemDynamic
        }

        /**
         * Clearing currentUrl as well means a later load() of the same URL builds a new source
         * rather than just resuming.
         */
        fun reset() {
            currentUrl = null
            stop()
        }

        /**
         * Cancels reporting and detaches stats before releasing the player; the released player
         * stays referenced until load() replaces it.
         */
        fun stop() {
            playbackJob?.cancel()
            statsListener?.also {
                player.removeAnalyticsListener(it)
            }
            statsListener = null
            isRunning = false
            needsPlayerRecreate = true
            debugHelper?.stop()
            debugHelper = null
            player.release()
        }

        private fun resetPlaybackId() {
            playbackId.set(UUID.randomUUID().toString())
            startReporting(true)
        }

        // Sends playback statistics to the listeners, then repeats every 30 seconds while playing.
        private fun startReporting(immediate: Boolean) {
            // Cancelling first keeps at most one reporting job per controller; with a null scope
            // no reporting happens at all.
            playbackJob?.cancel()
            playbackJob = scope?.launch {
                if (!immediate) {
                    delay(30_000)
                }
                // If playback has stopped, the loop ends here and is not rescheduled.
                if (player.isPlaying) {
                    player.videoFormat?.let { format ->
                        val containerMimeType = format.containerMimeType
                            ?: mimeTypeOf(player.currentManifest)
                        val host = baseUriOf(player.currentManifest) ?: ""

                        // Uses the last path segment of the HLS base URI up to its first dot, e.g.
                        // a segment master.m3u8 gives master; without such a segment the video
                        // format id is used.
                        val name = Uri.parse(host).lastPathSegment?.split(".")
                            ?.firstOrNull()
                            ?: format.id

                        // Joins video and audio codec strings with a comma, e.g. avc1.64001f and
                        // mp4a.40.2 give "avc1.64001f,mp4a.40.2"; with no audio format only the
                        // video codecs are sent.
                        val codec = format.codecs.let {
                            player.audioFormat?.let { audio ->
                                "$it,${audio.codecs}"
                            } ?: it
                        }
                        val bitrate = format.bitrate

                        // Built from the video format, e.g. width 1280 and height 720 give
                        // "1280x720".
                        val resolution = "${format.width}x${format.height}"
                        val currentRebufferCount = rebufferCount.getAndSet(0)
                        listeners.forEach {
                            it.sendStatistics(
                                playbackId.get(),
                                name,
                                currentUrl,
                                containerMimeType,
                                codec,
                                resolution,
                                bitrate,
                                currentRebufferCount,
                                if (this@PlayerController.isLive()) {
                                    (statsListener?.combinedPlaybackStats?.totalPlayTimeMs ?: 0L) / 1000
                                } else {
                                    // For on-demand media the playhead position is sent in whole
                                    // seconds; for live streams the total play time is used
                                    // instead, e.g. 95_400 ms gives 95.
                                    player.currentPosition / 1000
                                },
                                host,
                            )
                        }
                    }
                    // Runs even when no video format was available, so audio-only playback keeps
                    // the loop alive; the new call replaces this job with one that first waits 30
                    // seconds.
                    this@PlayerController.startReporting(immediate = false)
                }
            }
        }

        companion object {
            @JvmStatic
            fun isMediaUrl(url: String?): Boolean {
                url?.let {
                    return Uri.parse(it).path?.let { path ->
                        path.endsWith(".mpd") ||
                            path.endsWith(".m3u8") ||
                            path.endsWith(".mp4")
                    } == true
                }
                return false
            }

            private fun mimeTypeOf(manifest: Any?): String? {
                // For HLS, finds the multivariant variant whose URL equals the current media
                // playlist's base URI and returns its container MIME type; no match, or a non-HLS
                // manifest, gives null.
                return when (manifest) {
                    is HlsManifest -> {
                        val uri = Uri.parse(manifest.mediaPlaylist.baseUri)
                        manifest.multivariantPlaylist.variants.find {
                            uri == it.url
                        }?.format?.containerMimeType
                    }
                    else -> null
                }
            }

            /**
             * Only HLS manifests give a value; for DASH or progressive media the report's host
             * falls back to an empty string.
             */
            private fun baseUriOf(manifest: Any?): String? {
                return when (manifest) {
                    is HlsManifest -> {
                        manifest.mediaPlaylist.baseUri
                    }
                    else -> null
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun repository(): PlayerController =
            instance?.playerController ?: throw IllegalStateException(
                "You have to setup the repository before accessing it using setup(context) method.",
            )

        private val objectMapper by lazy {
            jacksonObjectMapper()
        }

        /**
         * Public and mutable, so whatever code assigns it decides which controller repository()
         * returns.
         */
        var instance: NdkCrashLogDeserializer? = null
    }
}
