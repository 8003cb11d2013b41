package com.prirero.android.ui.videocall

import core.VideoCallViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class VideoCallFragmentSubscriber(
    private val fragment: VideoCallFragment
) : FlowCollector<VideoCallViewModel.Event> {
    override suspend fun emit(value: VideoCallViewModel.Event) {
        // Called once per emitted event in the collecting coroutine, and each event maps to one
        // fragment action.
        when (value) {
            VideoCallViewModel.Unmute -> fragment.showUnmuteDialog()
            VideoCallViewModel.Kicked -> fragment.showKickedOut()
            VideoCallViewModel.Muted -> fragment.showMuted()
        }
    }
}
