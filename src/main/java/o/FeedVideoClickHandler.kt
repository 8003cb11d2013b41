package o

import app.ControllerListener
import app.PlayerContainer
import com.prirero.android.helpers.FeedHelper

internal class FeedVideoClickHandler(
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
     * Nothing happens when no PrireRo activity is found for the view; otherwise the video opens.
     */
    override fun onFullscreenClicked() {
        ActivityFinder.findActivity(playerView)?.run {
            FeedHelper.openPlayer(this, feedId, videoUrl)
        }
    }
}
