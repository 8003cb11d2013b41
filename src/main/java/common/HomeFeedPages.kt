package common

import androidx.compose.runtime.Composable
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.analytics.events.LiveStreamEvent

/*
 * The composables that draw the kinds of home-feed item HomeFeedComposeFragment.toComposable tells apart.
 * Each gets the item, `onExecute(action, script)` to run an item's app script through the view model and,
 * for pages, `onVideoAnalytics` for its players, the id of the item whose video plays, and whether the page
 * sits under the collapsing toolbar. No item kind of the tree implements these states yet (its blocks are
 * o.FeedBlock / o.BlockModel), so none of them has content of its own to draw.
 */

@Composable
fun HomePageLoader(state: LoaderState, onExecute: (String, AppScriptInfo?) -> Unit) {
}

@Composable
fun HomePageWithEmptyState(
    state: EmptyPageState,
    onExecute: (String, AppScriptInfo?) -> Unit,
    onVideoAnalytics: (LiveStreamEvent) -> Unit,
    playingItemId: String?,
    underCollapsingToolbar: Boolean
) {
}

@Composable
fun HomePageWithBlocks(
    state: BlocksPageState,
    onExecute: (String, AppScriptInfo?) -> Unit,
    onVideoAnalytics: (LiveStreamEvent) -> Unit,
    playingItemId: String?,
    underCollapsingToolbar: Boolean
) {
}

@Composable
fun WidgetLoader(state: WidgetState, onExecute: (String, AppScriptInfo?) -> Unit) {
}

@Composable
fun ResourceWidgetLoader(state: ResourceWidgetState, onExecute: (String, AppScriptInfo?) -> Unit) {
}
