/*
 * Hosts an ExoPlayer PlayerView and keeps the custom controls found inside its layout in step with
 * a PlayerController. setController moves the shared cue forwarder and this container's event
 * registration from the previous controller to the new one. Cues then reach the custom
 * SubtitleView centred, and mute, loading and live-stream events arrive through
 * PlayerEventListener. Fullscreen and subtitle clicks and controller visibility changes go out
 * through the ControllerListener given to setListener.
 */
package app

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.acura.travelhq.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.SubtitleView
import o.ContentLayout
import o.NdkCrashLogDeserializer.PlayerController
import o.PlayerEventListener

class PlayerContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ContentLayout(context, attrs, defStyle), PlayerEventListener {
    private val playerView: PlayerView
    private val controlsContainer: ContentLayout?
    private val playButton: ImageButton?
    private val pauseButton: ImageButton?
    private val positionText: TextView?
    private val durationText: TextView?
    private val bufferingView: View?
    private val progressView: View?
    @JvmField
    val fullscreenButton: ImageButton?
    @JvmField
    val subtitlesButton: ImageButton?
    @JvmField
    val muteButton: ImageButton?
    private val subtitleView: SubtitleView?
    private var listener: ControllerListener? = null
    /**
     * Created once in init so the same instance can be removed from the old player and added to
     * the new one; a fresh instance per call would leave the old one attached.
     */
    private val cueListener: CueForwarder
    @JvmField
    var playerController: PlayerController? = null

    // Re-centres incoming cues before showing them in the custom subtitle view.
    class CueForwarder internal constructor(playerContainer: PlayerContainer) : Player.Listener {
        private val container: PlayerContainer

        init {
            this.container = playerContainer
        }

        /**
         * Each cue is rebuilt with only its text alignment changed to centre, keeping order and
         * count, so three incoming cues become three centred cues. If the layout has no subtitle
         * view, the cues are dropped.
         */
        override fun onCues(cues: List<Cue>) {
            super.onCues(cues)
            // CueForwarder is a nested, not inner, class, so it reaches the private subtitle view
            // through the companion helper.
            val subtitles: SubtitleView? = subtitleViewOf(this.container)
            if (subtitles != null) {
                val arrayList = ArrayList<Cue>(cues.size)
                for (cue in cues) {
                    val buildUpon = cue.buildUpon()
                    buildUpon.setTextAlignment(Layout.Alignment.ALIGN_CENTER)
                    arrayList.add(buildUpon.build())
                }
                subtitles.setCues(arrayList)
            }
        }
    }

    fun setListener(controllerListener: ControllerListener?) {
        this.listener = controllerListener
    }

    fun setController(controller: PlayerController?) {
        // Detaching happens before setPlayer replaces the player, so the forwarder and listener
        // registration never stay on a player this view no longer shows.
        this.playerView.getPlayer()?.removeListener(this.cueListener)
        if (this.playerController != null) {
            this.playerController!!.listeners.remove(this)
        }
        this.playerController = controller
        // A null controller clears the player from the view and leaves the mute button's state as
        // it was.
        this.playerView.setPlayer(this.playerController?.player)
        this.playerView.getPlayer()?.addListener(this.cueListener)
        if (this.playerController != null) {
            this.playerController!!.listeners.add(this)
            // Seeds the mute button from the current volume so it is correct before any
            // onMutedStateChanged call arrives.
            this.muteButton?.setSelected(this.playerController!!.player.volume == 0.0f)
        }
    }

    fun setShowControls(showControls: Boolean) {
        this.playerView.setUseController(showControls)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        this.playerView.setVisibility(visibility)
    }

    override fun onRenderedFirstFrame() {
        val controller: PlayerController? = this.playerController
        // For live streams, the play, pause, position, progress, duration and buffering views are
        // taken out of the controls container; nothing here adds them back for a later controller.
        if (controller != null && controller.isLive()) {
            this.controlsContainer?.removeView(this.playButton)
            this.controlsContainer?.removeView(this.pauseButton)
            this.controlsContainer?.removeView(this.positionText)
            this.controlsContainer?.removeView(this.progressView)
            this.controlsContainer?.removeView(this.durationText)
            this.controlsContainer?.removeView(this.bufferingView)
        }
    }

    override fun onMutedStateChanged(muted: Boolean) {
        this.muteButton?.setSelected(muted)
    }

    fun setResizeModeToZoom() {
        // 4 is ExoPlayer's zoom resize mode, which fills the view and crops the video to keep its
        // aspect ratio.
        this.playerView.setResizeMode(4)
    }

    fun setShowSubtitles(show: Boolean) {
        val subtitles = this.subtitleView
        if (subtitles != null) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            subtitles.setVisibility(if (show) 0 else 8)
        }
        // The button icon follows the requested state even when there is no subtitle view.
        this.subtitlesButton?.setImageResource(if (show) R.drawable.ic_caption_on else R.drawable.ic_caption_off)
    }

    override fun onLoadingChanged(loading: Boolean) {
        // The custom buffering view is visible only while the player reports loading.
        this.bufferingView?.setVisibility(if (loading) 0 else 8)
    }

    /**
     * These PlayerEventListener callbacks have empty bodies in this class.
     */
    override fun onMetaData(map: Map<*, *>?) {
    }

    override fun onSubtitlesTracksInfoChanged(list: List<*>?) {
    }

    override fun sendStatistics(
        category: String?,
        action: String?,
        label: String?,
        source: String?,
        target: String?,
        type: String?,
        count: Int,
        position: Int,
        time: Long,
        extra: String?
    ) {
    }

    companion object {
        @JvmStatic
        fun subtitleViewOf(playerContainer: PlayerContainer): SubtitleView? {
            return playerContainer.subtitleView
        }

        @JvmStatic
        fun notifyFullscreenClicked(playerContainer: PlayerContainer) {
            playerContainer.listener?.onFullscreenClicked()
        }

        @JvmStatic
        fun notifySubtitlesClicked(playerContainer: PlayerContainer) {
            playerContainer.listener?.onSubtitlesClicked()
        }
    }

    init {
        this.cueListener = CueForwarder(this)
        this.playerView = PlayerView(context, attrs, defStyle)
        // -1 and -2 are the match-parent and wrap-content sizes, so the player spans the full
        // width and takes the height of its content.
        val layoutParams: LayoutParams = LayoutParams(-1, -2)
        layoutParams.startToStart = 0
        layoutParams.topToTop = 0
        addView(this.playerView, layoutParams)
        this.playerView.setControllerVisibilityListener(PlayerControlView.VisibilityListener { visibility: Int ->
            if (this.listener != null) {
                // Reports true only when the built-in controller becomes VISIBLE (0).
                this.listener!!.onVisibilityChanged(visibility == 0)
            }
        })
        // These controls are looked up inside controls_container. If it is missing, all six stay
        // null and the live-stream removal does nothing.
        val container: ContentLayout? = this.playerView.findViewById(R.id.controls_container)
        this.controlsContainer = container
        this.playButton = container?.findViewById(R.id.exo_play)
        this.pauseButton = this.controlsContainer?.findViewById(R.id.exo_pause)
        this.positionText = this.controlsContainer?.findViewById(R.id.exo_position)
        this.durationText = this.controlsContainer?.findViewById(R.id.exo_duration)
        this.progressView = this.controlsContainer?.findViewById(R.id.exo_progress)
        this.bufferingView = this.controlsContainer?.findViewById(R.id.exo_buffering)
        // These buttons are looked up across the whole player view, not the controls container.
        this.fullscreenButton = this.playerView.findViewById(R.id.controls_fullscreen_button)
        this.subtitlesButton = this.playerView.findViewById(R.id.controls_subtitles_button)
        this.muteButton = this.playerView.findViewById(R.id.exo_mute)
        this.subtitleView = this.playerView.findViewById(R.id.exo_subtitles)
        // 2 is ExoPlayer's show-buffering-always mode for the built-in spinner.
        this.playerView.setShowBuffering(2)
        this.fullscreenButton?.setOnClickListener(FullscreenClickListener(this))
        this.subtitlesButton?.setOnClickListener(SubtitlesClickListener(this))
        // Sends the inverse of the button's selected state, so a selected (muted) button requests
        // setMuted(false). The button's own selection changes only through onMutedStateChanged or
        // setController.
        this.muteButton?.setOnClickListener(View.OnClickListener { view: View? -> this.playerController?.setMuted(view!!.isSelected xor true) })
        setClickable(true)
        setFocusable(true)
        setFocusableInTouchMode(true)
    }
}
