package com.prirero.android.ui.livestream

import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import androidx.core.os.bundleOf

/**
 * Navigates to a custom chrome tab with the given [Uri] when invoked.
 */
internal class RedirectAction(
    private val fragment: LiveStreamComposeFragment,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        // The URI goes into the arguments under the literal key shown, so the destination must
        // read that exact key.
        NavHostFragment.findNavController(fragment).navigate(
            R.id.to_custom_tab,
            bundleOf(
                "ChromeCustomTabsNavigator.URI_KEY" to uri
            ),
            null,
            null
        )
    }
}
