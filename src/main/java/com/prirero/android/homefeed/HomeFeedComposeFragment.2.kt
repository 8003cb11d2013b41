package com.prirero.android.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.ActivityResultRegistryHolder
import common.LocalActivityResultRegistry
import common.navController
import org.joda.time.DateTime

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {
    private var cacheKeys = "HOME_FEED_COMPOSE" to "AVATAR_${DateTime.now()}"

    override fun onCreateView(inflater: LayoutInflater
                              , container: ViewGroup?
                              , savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Shifts the pair so the previous avatar key becomes first and a fresh timestamped one
            // second, e.g. ("HOME_FEED_COMPOSE", "AVATAR_t0") becomes ("AVATAR_t0", "AVATAR_t1").
            cacheKeys = cacheKeys.second to "AVATAR_${DateTime.now()}"

            // The composition is disposed once the view leaves the window or is released from a
            // pool.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)

            setContent {
                val navConfig: JsonNode = ThemeHelper.getInstance().getNavProvider().getNav(navDoc)
                val activityResultRegistry = ActivityResultRegistryHolder.getActivityResultRegistry()

                CompositionLocalProvider(
                        LocalActivityResultRegistry provides activityResultRegistry
                    , navController provides navConfig
                ) {
                    onCreateViewContent(navDoc = navConfig)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.start()
    }

    override fun onStop() {
        super.onStop()

        // Skip when there is no activity or it is being recreated.
        if (activity?.isChangingConfigurations != false)
            return

        viewModel.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Also stops the view model when the view is torn down, which covers configuration changes
        // where onStop returned early.
        viewModel.stop()
    }
}
