/*
 * Returns the hosting activity's ViewModelStore; requireActivity throws if the fragment is
 * detached.
 */
package com.prirero.android.spotmanmenu

import androidx.fragment.app.Fragment

class SpotManMenuComposeFragmentStoreOwner(
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any = fragment.requireActivity().viewModelStore
}
