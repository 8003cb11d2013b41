package app

import android.view.View

/** Click on a [PlayerContainer]'s fullscreen button: tells the container's listener. */
class FullscreenClickListener(private val container: PlayerContainer) : View.OnClickListener {
    override fun onClick(view: View?) {
        PlayerContainer.notifyFullscreenClicked(container)
    }
}
