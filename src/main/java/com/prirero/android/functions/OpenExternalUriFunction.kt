package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import shared.CustomTabArgs

class OpenExternalUriFunction : PrireRoFunction() {
    override fun execute(fragment: Fragment) {
        parameters[uriParameter]?.let { uri ->
            NavHostFragment.findNavController(fragment)
                    .navigate(R.id.to_custom_tab, CustomTabArgs.fromUri(uri as String), null, null)
        }
    }

    companion object {
        const val uriParameter = "uri"
    }
}
