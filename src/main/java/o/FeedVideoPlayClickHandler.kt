package o

import app.ControllerListener as FeedPlayerViewListener
import app.PlayerContainer as FeedPlayerView
import com.prirero.android.helpers.FeedHelper

internal class FeedVideoPlayClickHandler(
    private val playerView: FeedPlayerView,
    private val feedId: String?,
    private val videoUrl: String,
) : FeedPlayerViewListener {
    override fun onSubtitlesClicked() {
        // no-op
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // no-op
    }

    /**
     * Nothing happens without a PrireRo activity; otherwise the video opens, as
     * FeedVideoClickHandler does.
     */
    override fun onFullscreenClicked() {
        ActivityFinder.findActivity(playerView)?.run {
            FeedHelper.openPlayer(this, feedId, videoUrl)
        }
    }
}
