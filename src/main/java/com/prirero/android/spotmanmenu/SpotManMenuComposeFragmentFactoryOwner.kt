/*
 * Supplies the hosting activity's default view-model factory; requireActivity throws if the
 * fragment is detached.
 */
package com.prirero.android.spotmanmenu

import androidx.fragment.app.Fragment

class SpotManMenuComposeFragmentFactoryOwner(
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
