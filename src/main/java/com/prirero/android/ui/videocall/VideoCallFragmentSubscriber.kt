/*
 * Forwards each VideoCallEvent collected from a flow to the matching VideoCallFragment method:
 * ask-unmute, kick-out or force-mute.
 */
package com.prirero.android.ui.videocall

import o.VideoCallManager.VideoCallEvent
import kotlinx.coroutines.flow.FlowCollector

internal class VideoCallFragmentSubscriber(
    private val fragment: VideoCallFragment
) : FlowCollector<VideoCallEvent> {
    override suspend fun emit(value: VideoCallEvent) {
        when (value) {
            VideoCallEvent.AskUnmute -> fragment.showUnmuteDialog()
            VideoCallEvent.Kickout -> fragment.showKickedOut()
            VideoCallEvent.ForceMute -> fragment.showMuted()
        }
    }
}
