package com.prirero.android.ui.livestream

import androidx.fragment.app.Fragment

/**
 * Returns the hosting [Fragment] when invoked.
 */
class FragmentOwnerProvider(
    private val fragment: Fragment,
) : () -> Any? {
    /**
     * Typed as Any?, so callers must cast the result, as ViewModelStoreProvider does.
     */
    override fun invoke(): Any? = fragment
}
