/*
 * Describes one grid tile: a remote participant when subscriber is set, otherwise the local
 * publisher read once from the coordinator's state flow at construction. Audio and video state
 * come from the subscriber's stream first, then the publisher's flags, then false.
 */
package o

import android.opengl.GLSurfaceView
import android.view.ViewGroup
import com.opentok.android.Publisher
import com.opentok.android.Stream
import com.opentok.android.Subscriber

data class VideoCallItem(
    val userId: String,
    val userName: String,
    val subscriber: Subscriber? = null,
    val coordinator: VideoCallManager = VideoCallManager.instance,
    val publisher: Publisher? = coordinator.publisherStateFlow.value,

    // key used for items without a subscriber
    val fakeId: Int = 0
) {

    val hasSubscriber: Boolean = subscriber != null

    val initials = InitialsHelper.initialsOf(userName)

    val isScreenShare: Boolean
        get() = Stream.StreamVideoType.StreamVideoTypeScreen == subscriber?.stream?.streamVideoType

    /** Speaking now: its subscriber is among the coordinator's currently heard ones (VideoCallManager.subscriberList). */
    val isSpeaking: Boolean
        get() = subscriber != null && subscriber in coordinator.subscriberList

    /**
     * Every screen share gets the same constant key; items without a subscriber use fakeId, so two
     * of them with the default 0 get equal keys.
     */
    fun key(): String {
        return if (isScreenShare) {
            "VideoCallCoordinator.SCREEN_SHARE"
        } else if (hasSubscriber) userId else fakeId.toString()
    }

    fun hasAudio(): Boolean {
        return subscriber?.stream?.hasAudio() ?: publisher?.publishAudio ?: false
    }

    fun hasVideo(): Boolean {
        return subscriber?.stream?.hasVideo() ?: publisher?.publishVideo ?: false
    }

    fun attachVideo(view: ViewGroup, mediaOverlay: Boolean = false) {
        try {
            val videoView = subscriber?.view ?: publisher?.view ?: return
            (videoView as? GLSurfaceView)?.setZOrderMediaOverlay(false)
            (videoView.parent as? ViewGroup)?.removeView(videoView)
            view.addView(videoView)
            (videoView as? GLSurfaceView)?.setZOrderMediaOverlay(mediaOverlay)
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }
}
