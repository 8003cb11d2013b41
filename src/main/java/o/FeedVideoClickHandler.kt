package o

import com.prirero.android.helpers.FeedHelper

internal class FeedVideoClickHandler(
    private val playerView: FeedPlayerView,
    private val feedId: String?,
    private val videoUrl: String,
) : FeedPlayerViewListener {
    override fun onReset() {
        // no-op
    }

    override fun onStateChanged(value: Boolean) {
        // no-op
    }

    /**
     * Nothing happens when no PrireRo activity is found for the view; otherwise the video opens.
     */
    override fun onClick() {
        playerView.findPrireRoActivity()?.run {
            FeedHelper.openVideo(this, feedId, videoUrl)
        }
    }
}
