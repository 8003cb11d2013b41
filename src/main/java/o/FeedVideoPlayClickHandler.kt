package o

import com.prirero.android.helpers.FeedHelper

internal class FeedVideoPlayClickHandler(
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
     * Nothing happens without a PrireRo activity; otherwise the video opens, as
     * FeedVideoClickHandler does.
     */
    override fun onClick() {
        playerView.findPrireRoActivity()?.run {
            FeedHelper.openVideo(this, feedId, videoUrl)
        }
    }
}
