package com.prirero.android.homefeed

import androidx.fragment.app.viewModels
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.BlocksListNavDoc
import shared.HomeFeedViewModel

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object {
        const val BANNER_MIN_HEIGHT = 45
        const val DEFAULT_BANNER_IMAGE_RATIO = 2.15f
    }

    // The factory receives the fragment as saved-state owner along with its arguments.
    private val viewModel: HomeFeedViewModel by viewModels {
        HomeFeedViewModel.Factory(
            this,
            arguments
        )
    }

    private var cacheKeys: Pair<String, String> = Pair("", "")
}
