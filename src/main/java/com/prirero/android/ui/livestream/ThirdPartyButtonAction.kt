package com.prirero.android.ui.livestream

import android.net.Uri
import app.LiveStreamUiState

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
        // The view model is notified first, even when there is no link to open: a third-party stream plays outside the
        // app, so opening it is what counts as its view.
        fragment.viewModel.trackLiveStreamView()
        // The third-party stream's external link is the stream's URL.
        val url = (fragment.viewModel.uiState.value as? LiveStreamUiState.Studio)?.takeIf { it.isThirdParty }?.url
        // A non-stream state or a null link means no redirect happens.
        url?.let { onRedirect.invoke(Uri.parse(it)) }
    }
}
