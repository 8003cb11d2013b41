package com.prirero.android.spotmanmenu

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import shared.ComposeEffects
import shared.ComposeInvoker
import shared.ComposeSavedState
import shared.Composer
import shared.ContentPadding
import shared.Controllers
import shared.CoroutineScopeHolder
import shared.MenuSheets
import shared.SheetDefaults

internal class SpotManMenuComposeFragmentContentInner(
    private val fragment: SpotManMenuComposeFragment,
    private val state: ComposeSavedState
) : (ContentPadding, Composer, Int) -> Unit {
    override fun invoke(
        padding: ContentPadding,
        composers: Composer,
        changed: Int
    ) {
        // Inputs unchanged and composer allowed to skip: the whole body is skipped, including the
        // item launch below.
        if (changed and 81 == 16 && composers.skipping) {
            composers.skipToGroupEnd()
        } else {
            val uiState = ComposeInvoker.collectAsState(fragment.viewModel.uiState, null, composers)
            val controller = Controllers.remember(composers)

            // Coroutine scope bound to the composition, created once and remembered
            composers.startReplaceableGroup(773894976)
            composers.startReplaceableGroup(-492369756)
            var holder = composers.rememberedValue()
            // The slot is empty only on first composition. Storing the holder lets later
            // recompositions reuse the same scope instead of creating another.
            if (holder === Composer.empty) {
                val created = CoroutineScopeHolder(
                    ComposeEffects.createCoroutineScope(EmptyCoroutineContext, composers)
                )
                composers.updateRememberedValue(created)
                holder = created
            }
            composers.endReplaceableGroup()
            val scope = (holder as CoroutineScopeHolder).scope
            composers.endReplaceableGroup()

            // Only one queued item is handled per pass. Removing it by id after launching keeps it
            // from being launched again, and any other entry with that id is dropped too.
            val firstItem = fragment.viewModel.items.value.firstOrNull()
            if (firstItem != null) {
                scope.launch(block = SpotManMenuComposeFragmentItemEffect(state, fragment, firstItem, null))
                val viewModel = fragment.viewModel
                val id = firstItem.id
                viewModel.items.value =
                    viewModel.items.value.filterNot { it.id == id }
            }

            // The sheet's state follows sheetValue from the collected UI state.
            val sheetState = MenuSheets.rememberSheetState(uiState.value.sheetValue, composers)
            MenuSheets.sheet(
                sheetState,
                SpotManMenuComposeFragmentDismiss(fragment),
                null,
                false,
                0.0f,
                null,
                null,
                SheetDefaults.properties(),
                false,
                ComposeInvoker.wrap(
                    composers,
                    2083057028,
                    SpotManMenuComposeFragmentSheetContent(fragment, scope, controller, uiState)
                ),
                composers,
                817889280,
                380
            )
        }
    }
}
