/*
 * Undoes the FeedVideo and FeedVideoObserver attachment when the composable leaves composition.
 */
package o

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import app.PlayerContainer

internal class FeedVideoLifecycleDisposable(
    private val lifecycle: Lifecycle,
    private val observer: FeedVideoObserver,
    private val playerView: PlayerContainer,
    private val listener: FeedVideoEventListener,
) : DisposableEffectResult {
    override fun dispose() {
        // The observer is removed first so onStop cannot act afterwards; unlike onStop, the player
        // is not paused here.
        lifecycle.removeObserver(observer)
        playerView.playerController?.listeners?.remove(listener)
        playerView.setController(null)
        playerView.setListener(null)
    }

}
