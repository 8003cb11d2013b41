/*
 * Renders the body of the scaffold. It collects the view model's UI state, remembers a list scroll
 * state and a coroutine scope tied to the composition, and wraps the menu content in a
 * swipe-to-refresh container. On each composition it takes the first queued entry of rowsState,
 * launches SnackbarMessageAction for it in that scope, and removes rows with that id from
 * rowsState. The ScaffoldState it receives is the outer scaffold's, and it is passed to
 * SnackbarMessageAction. The refresh indicator follows isForceSyncLoading, and a pull calls
 * ViewModelResetAction.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.rememberCoroutineScope
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.prirero.android.spotmanmenu.rows.Row
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.UiState
import o.call

internal class SpotManMenuComposeFragmentContentInner(
    private val fragment: SpotManMenuComposeFragment,
    private val state: ScaffoldState
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(
        padding: PaddingValues,
        composers: Composer,
        changed: Int
    ) {
        if (changed and 81 == 16 && composers.skipping) {
            composers.skipToGroupEnd()
        } else {
            lateinit var uiState: State<UiState<List<Row>>>
            lateinit var controller: LazyListState
            composers.call {
                // collectAsState with no initial value reads the StateFlow's current value, so
                // uiState.value is usable on the first frame.
                uiState = fragment.viewModel.state.collectAsState()
                controller = rememberLazyListState()
            }

            // Coroutine scope bound to the composition, created once and remembered
            composers.startReplaceableGroup(773894976)
            composers.startReplaceableGroup(-492369756)
            // rememberCoroutineScope: created on first composition, the same scope on later ones
            lateinit var scope: CoroutineScope
            composers.call { scope = rememberCoroutineScope() }
            composers.endReplaceableGroup()
            composers.endReplaceableGroup()

            // Only the first queued row is handled per composition, and an empty list launches
            // nothing. With [A(id 1), B(id 2), C(id 1)], A is launched and filterNot leaves [B],
            // because every row with id 1 is dropped.
            val firstItem = fragment.viewModel.rowsState.value.firstOrNull()
            if (firstItem != null) {
                scope.launch(block = SnackbarMessageAction(state, fragment, firstItem))
                val viewModel = fragment.viewModel
                val id = firstItem.id
                viewModel.rowsState.value =
                    viewModel.rowsState.value.filterNot { it.id == id }
            }

            // The swipe-refresh indicator follows the swipe's (forced) sync from the collected UI state.
            val refreshing = uiState.value.isForceSyncLoading
            // The menu content gets the same remembered scope and list state on every
            // recomposition, and it reads uiState itself.
            val content = composableLambda(
                    composers,
                    2083057028,
                    true,
                    SpotManMenuContent(fragment, scope, controller, uiState)
                )
            composers.call {
                SwipeRefresh(
                    rememberSwipeRefreshState(refreshing),
                    ViewModelResetAction(fragment),
                    content = content as @Composable () -> Unit
                )
            }
        }
    }
}
