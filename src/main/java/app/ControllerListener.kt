package app

/**
 * Callbacks of a [PlayerContainer]'s controls (home of PlayerCallback): the fullscreen and subtitles buttons and the
 * showing or hiding of the player's controller. A listener overrides the ones it handles.
 */
interface ControllerListener {
    fun onFullscreenClicked() {}

    fun onSubtitlesClicked() {}

    /** [visible] is true when the controller has become visible. */
    fun onVisibilityChanged(visible: Boolean) {}
}
