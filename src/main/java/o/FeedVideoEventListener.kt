/*
 * Turns the player's statistics callback into a LiveStreamEvent passed to onEvent; all other
 * player callbacks are ignored.
 */
package o

import com.prirero.android.utils.analytics.events.LiveStreamEvent

internal class FeedVideoEventListener(
    private val videoId: String?,
    private val onEvent: (LiveStreamEvent) -> Unit,
) : PlayerEventListener {
    /**
     * Emits exactly one event per call, and only when videoId is non-null; otherwise the
     * statistics are dropped.
     */
    override fun sendStatistics(
        playId: String,
        source: String?,
        contentUrl: String?,
        contentType: String?,
        url: String?,
        platform: String,
        initTime: Int,
        playerVolume: Int,
        createdAt: Long,
        createdAtStr: String,
    ) {
        // Inside run, this is the non-null videoId. The kind is fixed to "video", the connection
        // type is read when the event is built, and createdAtStr becomes a one-element list.
        videoId?.run {
            onEvent(
                LiveStreamEvent(
                    this,
                    "video",
                    LiveStreamEvent.PlayerEvent(
                        LiveStreamEvent.PlayerEvent.Source(
                            contentUrl,
                            contentType,
                        ),
                        playerVolume,
                        createdAt,
                    ),
                    LiveStreamEvent.NetworkInfo(
                        NetworkStatus.getConnectionType(),
                    ),
                    source,
                    playId,
                    initTime,
                    url,
                    platform,
                    listOf(createdAtStr),
                )
            )
        }

    }

    /**
     * Muting, loading, metadata, subtitle and first-frame callbacks send nothing.
     */
    override fun onMutedStateChanged(muted: Boolean) {
        // Nothing for now
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // no op
    }

    override fun onMetaData(metaData: Map<*, *>?) {
        // no op
    }

    override fun onSubtitlesTracksInfoChanged(subtitlesTracks: List<*>?) {
        // no op
    }

    override fun onRenderedFirstFrame() {
        // no op
    }
}
