package com.prirero.android.ui.livestream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.LiveStreamViewModel

/**
 * The live-stream screen, the start of o.PipActivity's graph: its arguments (the activity's extras from
 * shared.LiveStreamIntents) are the view model's saved state; its view is the compiled-Compose
 * [LiveStreamComposeContent].
 */
class LiveStreamComposeFragment : Fragment() {

    internal val viewModel: LiveStreamViewModel by viewModels { LiveStreamViewModel.Factory(this, arguments) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val content = LiveStreamComposeContent(this@LiveStreamComposeFragment)
            setContent { content(currentComposer, 0) }
        }

    companion object {
        const val LIVE_STREAM_ID_KEY = "LiveStreamComposeFragment.LIVE_STREAM_ID_KEY"
    }
}
