/*
 * Shows one feed video in a box and attaches it to the player controller from
 * NdkCrashLogDeserializer.repository() when it should play. The URL is resolved once. The
 * PlayerContainer is kept per id, and a FeedVideoEventListener is kept per videoId. AndroidView's
 * update attaches or detaches the controller. A FeedVideoObserver repeats this on lifecycle start
 * and stop, and FeedVideoLifecycleDisposable undoes it on leaving composition.
 */
package o

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import app.PlayerContainer
import com.prirero.android.utils.analytics.events.LiveStreamEvent

@Composable
fun FeedVideo(
    scope: BoxScope,
    shouldPlay: Boolean,
    id: String,
    url: String,
    videoId: String?,
    onEvent: (LiveStreamEvent) -> Unit,
) {
    val context = LocalContext.current

    val videoUrl = ImageUrls.resolve(url)

    // Keyed on id, so the same view survives recompositions and a new id builds a fresh one.
    val playerView = remember(id) {
        PlayerContainer(context).apply {
            this.setResizeModeToZoom()
        }
    }

    // The same instance must stay alive, because the detach paths remove it from the controller's
    // listeners by identity.
    val listener = remember(videoId) {
        FeedVideoEventListener(videoId, onEvent)
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    val paddedModifier = Modifier.padding(top = 8.dp)
    // align needs BoxScope, hence with(scope); the width fills the parent and the height follows
    // the ratio, so 360dp wide gives about 203dp tall.
    val modifier = with(scope) { paddedModifier.align(Alignment.TopCenter) }
        .aspectRatio(1.77f)
        .fillMaxWidth()


    AndroidView(
        factory = {
            playerView
        },
        modifier = modifier, update = remember(shouldPlay, videoUrl, listener, videoId) {
            { view: PlayerContainer ->
                if (shouldPlay &&
                    !NdkCrashLogDeserializer.repository().isRunning
                ) {
                    // Set before loading, so later checks here and in FeedVideoObserver.onStart
                    // skip attaching.
                    NdkCrashLogDeserializer.repository().run {
                        this.isRunning = true
                        this.load(videoUrl)
                        this.listeners.add(listener)
                        view.setController(this)
                        view.setListener(
                            FeedVideoClickHandler(
                                playerView = view,
                                feedId = videoId,
                                videoUrl = videoUrl,
                            )
                        )
                    }
                } else {
                    // Null-safe calls make this a no-op when no controller is attached.
                    view.playerController?.listeners?.remove(listener)
                    view.playerController?.player?.setPlayWhenReady(false)
                    view.setController(null)
                    view.setListener(null)
                }
            }
        },
    )

    // Keyed on Unit, so the observer keeps the shouldPlay, videoUrl and listener from the first
    // composition.
    DisposableEffect(Unit) {
        val observer = FeedVideoObserver(
            shouldPlay = shouldPlay,
            playerView = playerView,
            videoUrl = videoUrl,
            listener = listener,
            feedId = videoId,

            )
        // addObserver replays events up to the current state, so onStart runs at once if the
        // lifecycle is already started.
        lifecycle.addObserver(observer)
        val disposable =
            FeedVideoLifecycleDisposable(
                lifecycle = lifecycle,
                observer = observer,
                playerView = playerView,
                listener = listener,
            )
        return@DisposableEffect disposable
    }
}
