/*
 * Three adapters route outside events into a ClapView. The socket listener lets its base class
 * handle each signal map and then hands the same map to onSignal. The player listener forwards
 * only metadata and leaves every other callback empty. The animator listener keeps the view's
 * runningAnimations counter in step with clap animations, which balances only if each start is
 * matched by an end. On end it also hides its ImageView and detaches it from the ClapView.
 */
package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

class ClapSignalListener(
        private val clapView: ClapView,
        channel: String,
        event: String
) : AppWebSocketManager.SignalListener(channel, event) {
    override fun onSignalReceived(signal: Map<String, Any>) {
        super.onSignalReceived(signal)
        clapView.onSignal(signal)
    }
}

class ClapMetadataListener(
        private val clapView: ClapView
) : PlayerEventListener {
    /**
     * Statistics, mute, first-frame, subtitle and loading callbacks are accepted but do nothing
     * here.
     */
    override fun sendStatistics(
        p0: String?,
        p1: String?,
        p2: String?,
        p3: String?,
        p4: String?,
        p5: String?,
        p6: Int,
        p7: Int,
        p8: Long,
        p9: String?
    ) {}

    override fun onMetaData(metadata: Map<*, *>?) {
        clapView.onMetadata(metadata)
    }

    override fun onMutedStateChanged(muted: Boolean) {}

    override fun onRenderedFirstFrame() {}

    override fun onSubtitlesTracksInfoChanged(tracks: List<*>?) {}

    override fun onLoadingChanged(loading: Boolean) {}
}

class ClapAnimatorListener internal constructor(
        private val clapView: ClapView,
        private val view: ImageView
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        clapView.runningAnimations.incrementAndGet()
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.visibility = View.GONE
        clapView.removeView(view)
        // The counter drops only after the image is hidden and removed, pairing with the increment
        // made in onAnimationStart.
        clapView.runningAnimations.decrementAndGet()
    }
}
