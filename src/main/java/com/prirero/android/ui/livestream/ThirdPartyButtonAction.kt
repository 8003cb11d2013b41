package com.prirero.android.ui.livestream

import android.net.Uri
import o.LiveStreamUiState

/**
 * Opens the third-party link for the current stream using redirection.
 *
 * @param fragment Associated [LiveStreamComposeFragment]
 * @param onRedirect Callback to handle URL redirection
 */
internal class ThirdPartyButtonAction(
    private val fragment: LiveStreamComposeFragment,
    private val onRedirect: (Uri) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The view model is notified first, even when there is no link to open.
        fragment.viewModel.onThirdPartyButtonClick()
        val url = (fragment.viewModel.state.value as? LiveStreamUiState.StreamState)?.thirdPartyExternalLink
        // A non-stream state or a null link means no redirect happens.
        url?.let { onRedirect.invoke(Uri.parse(it)) }
    }
}
