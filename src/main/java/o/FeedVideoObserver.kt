/*
 * Mirrors FeedVideo's attach and detach steps on lifecycle start and stop. Every value it uses is
 * fixed at construction, so later changes to shouldPlay or the URL do not reach it.
 */
package o

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.PlayerContainer

internal class FeedVideoObserver(
    private val shouldPlay: Boolean,
    private val playerView: PlayerContainer,
    private val videoUrl: String,
    private val listener: FeedVideoEventListener,
    private val feedId: String?,
) : DefaultLifecycleObserver {

    /**
     * Detaches this view from whatever controller it holds and pauses that player; nothing happens
     * to the controller when none is attached.
     */
    override fun onStop(owner: LifecycleOwner) {
        playerView.playerController?.listeners?.remove(listener)
        playerView.playerController?.player?.setPlayWhenReady(false)
        playerView.setController(null)
        playerView.setListener(null)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Nothing for now
    }

    override fun onPause(owner: LifecycleOwner) {
        // Nothing for now
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Nothing for now
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Nothing for now
    }

    override fun onStart(owner: LifecycleOwner) {
        // Only take over the shared controller when it is not already busy
        if (shouldPlay && !NdkCrashLogDeserializer.repository().isRunning) {
            // Same steps as FeedVideo's update, except the fullscreen handler is a
            // FeedVideoPlayClickHandler.
            NdkCrashLogDeserializer.repository().run {
                this.isRunning = true
                this.load(videoUrl)
                this.listeners.add(listener)
                playerView.setController(this)
                playerView.setListener(FeedVideoPlayClickHandler(playerView, feedId, videoUrl))
            }
        }
    }
}
