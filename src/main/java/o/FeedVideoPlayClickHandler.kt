package o

import app.ControllerListener
import app.PlayerContainer
import com.prirero.android.helpers.FeedHelper

internal class FeedVideoPlayClickHandler(
    private val playerView: PlayerContainer,
    private val feedId: String?,
    private val videoUrl: String,
) : ControllerListener {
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
