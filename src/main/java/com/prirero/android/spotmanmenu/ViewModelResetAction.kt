/*
 * Plain callback that passes the fragment's viewModel to ResetSession.reset when invoked.
 */
package com.prirero.android.spotmanmenu

import o.ResetSession

internal class ViewModelResetAction(private val fragment: SpotManMenuComposeFragment) :
    () -> Unit {

    override fun invoke() = ResetSession.reset(fragment.viewModel)

}
