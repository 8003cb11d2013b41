/*
 * Opens the string stored under the "uri" parameter in a custom tab. It parses the string into an
 * Uri and navigates the fragment's NavController along R.id.to_custom_tab with that Uri as the
 * argument. Nothing happens when the parameter is absent.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import androidx.core.os.bundleOf
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator

class OpenExternalUriFunction : PrireRoFunction() {
    override fun execute(fragment: Fragment) {
        parameters[uriParameter]?.let { uri ->
            NavHostFragment.findNavController(fragment)
                    .navigate(R.id.to_custom_tab, bundleOf(ChromeCustomTabsNavigator.URI_KEY to android.net.Uri.parse(uri as String)), null, null)
        }
    }

    companion object {
        const val uriParameter = "uri"
    }
}
