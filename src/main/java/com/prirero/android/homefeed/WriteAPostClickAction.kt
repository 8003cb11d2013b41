package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo

/** Click action of the "write a post" button. */
internal fun writeAPostClickAction(fragment: HomeFeedComposeFragment, info: AppScriptInfo): () -> Unit = {
    fragment.viewModel
        .runBlockScript("write_a_post_fab", "write_a_post_fab", info)
}
