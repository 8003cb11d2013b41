package core

import com.prirero.android.di.PictureInPictureActivities
import o.PictureInPictureManager

/**
 * The running video call's state in this process. Hanging up ([onHangUp], HangUpDialogFragment) takes back
 * the call's picture-in-picture allowance that ConversationNavFragment gave before starting it.
 */
class CallState private constructor(private val pictureInPicture: PictureInPictureManager) {

    fun onHangUp() {
        pictureInPicture.disallowActivities(arrayOf(PictureInPictureActivities.VideoCall))
    }

    companion object {
        @JvmStatic
        val current = CallState(PictureInPictureManager.instance)
    }
}
