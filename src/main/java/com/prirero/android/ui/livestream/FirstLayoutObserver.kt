package com.prirero.android.ui.livestream

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.LiveStreamUiState
import o.StreamViewStateHolder

/**
 * Lifecycle observer that calls [onReady] when the first layout flag is set
 * and the current stream state has no stream view.
 *
 * @param fragment associated [LiveStreamComposeFragment]
 * @param holder [StreamViewStateHolder] storing first layout state
 * @param onReady invoked when layout is ready and the stream view is not present
 */
class FirstLayoutObserver internal constructor(
    private val fragment: LiveStreamComposeFragment,
    private val holder: StreamViewStateHolder,
    private val onReady: () -> Unit,
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        // A state that is not Studio gives null, and null never equals false, so onReady is
        // skipped.
        val uiState = fragment.viewModel.uiState.value as? LiveStreamUiState.Studio
        // isFirstLayoutDone must hold a Boolean, otherwise this cast throws.
        val ready = holder.isFirstLayoutDone.value
        // Both conditions are re-read on each call, so onReady can run again every time this
        // callback fires while they hold.
        if (ready && uiState?.hasContent == false) {
            onReady.invoke()
        }
    }

    /**
     * The remaining overrides do nothing; only the one above can trigger onReady.
     */
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
