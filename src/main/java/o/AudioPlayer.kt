package o

/**
 * Playback control plus listener registration. currentPosition, duration and seekTo all use Int
 * positions.
 */
interface AudioPlayer {
    val isResumed: Boolean
    val isReady: Boolean
    val currentPosition: Int
    val duration: Int
    fun toggle()
    fun pause()
    fun resume()
    fun seekTo(position: Int)
    fun addAudioPlaybackListener(listener: AudioPlaybackListener)
    fun removeAudioPlaybackListener(listener: AudioPlaybackListener)

    // get the reference to the AudioModeManager associated with this
    val audioModeManager: AudioModeManager
    fun exitAudioPlaybackMode()

    /**
     * Registered and unregistered through addAudioPlaybackListener and
     * removeAudioPlaybackListener.
     */
    interface AudioPlaybackListener {
        /**
         * Called when audio starts playing
         */
        public fun onPlaybackStarted()

        /**
         * Called when playback is paused
         */
        public fun onPlaybackPaused()

        /**
         * Called when playback is resumed
         */
        public fun onPlaybackResumed()

        /**
         * Called when playback is stopped
         */
        public fun onPlaybackStopped()

        /**
         * Called when playback finishes
         */
        public fun onPlaybackCompleted()
    }
}
