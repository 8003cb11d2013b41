/*
 * Runs the fragment view model's write_a_post block script, passing that name twice along with the
 * given script info.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import kotlin.Unit

internal class WriteAPostAction(private val fragment: HomeFeedComposeFragment, private val info: AppScriptInfo) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.runBlockScript("write_a_post", "write_a_post", info)
    }
}
