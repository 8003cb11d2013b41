package core

import o.Translator
import o.VideoCallManager

/**
 * The video call as its dialogs reach it (HangUpDialogFragment, UnmuteDialogFragment): the app's texts
 * ([strings], o.Translator) and the call's coordinator ([viewModel], o.VideoCallManager.instance: the hang-up's
 * "handleEndCallClicked" is its endCall).
 */
class CallController private constructor() {

    val strings: Translator get() = Translator.instance

    val viewModel: VideoCallManager get() = VideoCallManager.instance

    companion object {
        @JvmStatic
        val instance = CallController()
    }
}
