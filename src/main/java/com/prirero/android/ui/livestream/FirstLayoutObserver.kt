package com.prirero.android.ui.livestream

import o.`AsyncFontListLoader$loadWithTimeoutOrNull$1`
import o.LiveStreamUiState
import o.`SpanStyleKt$resolveSpanStyleDefaults$1`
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
) : `SpanStyleKt$resolveSpanStyleDefaults$1` {
    override fun RemoteActionCompatParcelizer(owner: `AsyncFontListLoader$loadWithTimeoutOrNull$1`) {
        // A state that is not StreamState gives null, and null never equals false, so onReady is
        // skipped.
        val uiState = fragment.viewModel.state.value as? LiveStreamUiState.StreamState
        // isFirstLayoutDone must hold a Boolean, otherwise this cast throws.
        val ready = holder.isFirstLayoutDone.IconCompatParcelizer() as Boolean
        // Both conditions are re-read on each call, so onReady can run again every time this
        // callback fires while they hold.
        if (ready && uiState?.streamViewPresent == false) {
            onReady.invoke()
        }
    }

    /**
     * The remaining overrides do nothing; only the one above can trigger onReady.
     */
    override fun AudioAttributesCompatParcelizer(owner: `AsyncFontListLoader$loadWithTimeoutOrNull$1`) {
    }

    override fun AudioAttributesImplApi21Parcelizer(owner: `AsyncFontListLoader$loadWithTimeoutOrNull$1`) {
    }

    override fun IconCompatParcelizer(owner: `AsyncFontListLoader$loadWithTimeoutOrNull$1`) {
    }

    override fun read(owner: `AsyncFontListLoader$loadWithTimeoutOrNull$1`) {
    }

    override fun write(owner: `AsyncFontListLoader$loadWithTimeoutOrNull$1`) {
    }
}
