package com.prirero.android.homefeed

import android.os.Process
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import common.BlankState
import common.BlocksPageState
import common.EmptyPageState
import common.HomeFeedHeader
import common.HomeFeedState
import common.HomePageLoader
import common.HomePageWithBlocks
import common.HomePageWithEmptyState
import common.LoaderState
import common.LoadingState
import common.PendingState
import common.ResourceWidgetLoader
import common.ResourceWidgetState
import o.TextBlock
import common.WidgetLoader
import common.WidgetState

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object

    private fun LazyListScope.parallaxHeaderImage(header: HomeFeedHeader) {
        // With no image URL, no list item is added, so the header takes no slot.
        header.imageUrl?.let { imageUrl ->
            item {
                ParallaxHeaderImage(imageUrl)
            }
        }
    }

    @Composable
    fun toComposable(
        state: HomeFeedState,
        appName: String?,
    ) {
        // Runs again only when state.key() changes, so the view model hears about each key once,
        // not on every recomposition.
        LaunchedEffect(state.key()) {
            viewModel.onKeyChanged(state.key())
        }
        // Each action is tagged with the key of the state shown when this lambda was made.
        val onExecute: (String, AppScriptInfo?) -> Unit = { action, scriptInfo ->
            viewModel.execute(state.key(), action, scriptInfo)
        }
        val onVideoAnalyticsRequest: (LiveStreamEvent) -> Unit = { event ->
            viewModel.trackVideoAnalytics(event)
        }
        when (state) {
            is LoaderState -> HomePageLoader(state, onExecute)
            is EmptyPageState -> {
                // Whether the current nav doc is one of two encoded ids
                val decodedFirst = arrayOfNulls<Any>(1)
                // The decoded string comes back through the one-slot array, not as a return value.
                decodeString(
                    null,
                    byteArrayOf(-118, -120, -120, -119, -124, -120, -121, -122, -123, -124, -125, -126, -127),
                    127 - KeyEvent.getDeadChar(0, 0),
                    null,
                    decodedFirst
                )
                // The cast throws if decodeString leaves the slot null, so this branch needs both
                // ids to decode.
                val firstId = (decodedFirst[0] as String).intern()
                val decodedSecond = arrayOfNulls<Any>(1)
                decodeString(
                    null,
                    byteArrayOf(-118, -120, -120, -119, -124, -125, -126, -127),
                    127 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                    null,
                    decodedSecond
                )
                val secondId = (decodedSecond[0] as String).intern()
                // The last argument is true only when navDoc.id equals one of the two decoded ids.
                HomePageWithEmptyState(
                    state,
                    onExecute,
                    onVideoAnalyticsRequest,
                    appName,
                    listOf(firstId, secondId).contains(navDoc.id)
                )
            }
            is BlocksPageState -> {
                // Whether the current nav doc is one of two encoded ids
                val decodedFirst = arrayOfNulls<Any>(1)
                decodeString(
                    null,
                    byteArrayOf(-118, -120, -120, -119, -124, -120, -121, -122, -123, -124, -125, -126, -127),
                    127 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                    null,
                    decodedFirst
                )
                val firstId = (decodedFirst[0] as String).intern()
                val decodedSecond = arrayOfNulls<Any>(1)
                decodeString(
                    null,
                    byteArrayOf(-118, -120, -120, -119, -124, -125, -126, -127),
                    (Process.myTid() shr 22) + 127,
                    null,
                    decodedSecond
                )
                val secondId = (decodedSecond[0] as String).intern()
                HomePageWithBlocks(
                    state,
                    onExecute,
                    onVideoAnalyticsRequest,
                    appName,
                    listOf(firstId, secondId).contains(navDoc.id)
                )
            }
            is WidgetState -> WidgetLoader(state, onExecute)
            is ResourceWidgetState -> ResourceWidgetLoader(state, onExecute)
            // These states, and any state not listed, draw nothing here.
            LoadingState -> {}
            is PendingState -> {}
            is LoadingState.Placeholder -> {}
            is BlankState -> {}
            is TextBlock -> {}
            else -> {}
        }
    }
}
