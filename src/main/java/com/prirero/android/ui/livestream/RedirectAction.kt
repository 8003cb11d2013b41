package com.prirero.android.ui.livestream

import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import o.`MediaBrowserCompat$CustomActionResultReceiver`

/**
 * Navigates to a custom chrome tab with the given [Uri] when invoked.
 */
internal class RedirectAction(
    private val fragment: LiveStreamComposeFragment,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        // The URI goes into the arguments under the literal key shown, so the destination must
        // read that exact key.
        NavHostFragment.findNavController(fragment).read(
            R.id.to_custom_tab,
            `MediaBrowserCompat$CustomActionResultReceiver`.IconCompatParcelizer(
                "ChromeCustomTabsNavigator.URI_KEY" to uri
            ),
            null,
            null
        )
    }
}
