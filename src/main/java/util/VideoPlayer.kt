/*
 * newController builds an ExoPlayer on the application context and wraps it in a Controller whose
 * methods forward to that player; call prepare before resume or pause, and nothing after release.
 */
package util

import o.sample as AppContextHolder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

/** Plays an attachment's video through ExoPlayer; the controller is shown by a [VideoPlayerView]. */
object VideoPlayer {

    @JvmStatic
    fun newController(): Controller = Controller(ExoPlayer.Builder(AppContextHolder.getContext()).build())

    class Controller(val player: ExoPlayer) {
        fun prepare(url: String) {
            player.setMediaItem(MediaItem.fromUri(url))
            player.prepare()
            // Playback starts on its own as soon as the item is ready.
            player.playWhenReady = true
        }

        fun setMuted(muted: Boolean) {
            player.volume = if (muted) 0f else 1f
        }

        fun resume() {
            player.play()
        }

        fun pause() {
            player.pause()
        }

        fun release() {
            player.release()
        }
    }
}
