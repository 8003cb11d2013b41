package app

import android.view.View

/** Click on a [PlayerContainer]'s subtitles button: tells the container's listener. */
class SubtitlesClickListener(private val container: PlayerContainer) : View.OnClickListener {
    override fun onClick(view: View?) {
        PlayerContainer.notifySubtitlesClicked(container)
    }
}
