package common

import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import o.AdapterUpdateCallback
import o.EmptyBlock
import o.LazyItemsLambda
import o.LocalJsonNode

/*
 * The composables that draw the kinds of home-feed item HomeFeedComposeFragment.toComposable tells apart.
 * Each gets the item, `onExecute(action, script)` to run an item's app script through the view model and,
 * for pages, `onVideoAnalytics` for its players, the id of the item whose video plays, and whether the page
 * sits under the collapsing toolbar. The feed's blocks (o.InfoBlock, the blocks its data source sends) are
 * pages with blocks, its empty_state block (o.EmptyBlock) the empty page; no other item kind of the tree
 * implements these states yet, so the other drawers have nothing of their own to draw.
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
    // The feed's empty state (o.EmptyBlock, an empty_state block) is drawn by its own composable.
    (state as? EmptyBlock)?.let { AdapterUpdateCallback.Empty(it, onExecute, currentComposer, 0) }
}

@Composable
fun HomePageWithBlocks(
    state: BlocksPageState,
    onExecute: (String, AppScriptInfo?) -> Unit,
    onVideoAnalytics: (LiveStreamEvent) -> Unit,
    playingItemId: String?,
    underCollapsingToolbar: Boolean
) {
    // The block is drawn by its own creator, as on the blocks screens (ui.views.BlocksFragmentView), in the feed's nav theme.
    val navTheme = LocalJsonNode.current
    AndroidView(
        factory = { context -> FrameLayout(context) },
        modifier = Modifier.fillMaxWidth(),
        update = { container ->
            container.removeAllViews()
            val creator = state.info.newBlockCreator
                .createNewBlockView(container, View.generateViewId())
                .withNavThemeDirectives(navTheme)
            creator.loadLazyBlockData { creator.setupBlockView().themeBlockView() }
            container.addView(creator.viewHolder.blockView)
        }
    )
}

/** A widget's cards in a row (o.LazyItemsLambda each): one fills the row; of more, each takes 85 % so the next shows. */
@Composable
fun WidgetLoader(state: WidgetState, onExecute: (String, AppScriptInfo?) -> Unit) {
    val rows = state.rows
    val fraction = if (rows.size > 1) 0.85f else 1f
    LazyRow(Modifier.fillMaxWidth(), contentPadding = PaddingValues(8.dp)) {
        items(rows.size) { index -> LazyItemsLambda(rows, onExecute, fraction, 0).invoke(this, index, currentComposer, 0) }
    }
}

@Composable
fun ResourceWidgetLoader(state: ResourceWidgetState, onExecute: (String, AppScriptInfo?) -> Unit) {
}
