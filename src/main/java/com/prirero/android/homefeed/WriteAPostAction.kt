package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import kotlin.Unit
import kotlin.jvm.functions.Function0

/**
 * Runs the same app script as WriteAPostLinkAction. Keep both in step.
 */
internal class WriteAPostAction(private val fragment: HomeFeedComposeFragment, private val info: AppScriptInfo) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.runAppScript("write_a_post", "write_a_post", info)
    }
}
