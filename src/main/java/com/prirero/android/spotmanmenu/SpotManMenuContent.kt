/*
 * Draws the spot menu screen as a composable function object. Each call reads the UI state in
 * firstLayoutWaiter and emits up to three layers: a centered progress indicator while loading, the
 * row list once rows exist, and a syncing card while a sync runs. Each conditional part sits in
 * its own replaceable group, so the composer's slot table stays aligned when parts appear or
 * vanish between recompositions. Both the syncing branch and the idle branch launch a one-shot
 * stopScroll on the list state through the outer scope, remembered per list state.
 */
@file:OptIn(InternalComposeApi::class)

package com.prirero.android.spotmanmenu

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.unit.dp

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.spotmanmenu.rows.Row

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import o.UiState
import o.call

/**
 * Compose content for [SpotManMenuComposeFragment]: the menu rows, a progress indicator while
 * loading and a centered "syncing" card while a sync runs.
 */
internal class SpotManMenuContent(
    private val fragment: SpotManMenuComposeFragment,
    private val scope: CoroutineScope,
    private val cacheHolder: LazyListState,
    private val firstLayoutWaiter: State<UiState<List<Row>>>,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the changed flags report unchanged inputs while the composer may
        // skip; in that case the else branch reuses the earlier output.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Composition tracing is on for this group.
            }

            // Reading value during composition registers this scope as a reader, so a new UiState
            // triggers recomposition here.
            val waiter = firstLayoutWaiter

            composer.startReplaceableGroup(1067397845)
            if (waiter.value.isLoading) {
                composer.call { fragment.CenteredProgressIndicator() }
            }
            composer.endReplaceableGroup()

            val rows = waiter.value.rows
            composer.startReplaceableGroup(1067398005)
            // Null rows leave this group empty. Nothing here stops isLoading and non-null rows
            // from holding at once, so the spinner and the list can both show.
            rows?.let { list ->
                // the rows take neither swipe-to-refresh (the SwipeRefresh around them does it) nor the logo placeholder
                composer.call { fragment.SpotManList(list, cacheHolder, false, false) }
            }
            composer.endReplaceableGroup()

            if (waiter.value.isSyncLoading) {
                composer.startReplaceableGroup(1067398188)
                val holder = cacheHolder
                // The launched block is remembered per cache holder
                composer.startReplaceableGroup(1157296644)
                // A fresh lambda is stored and stopScroll is launched only on first entry into
                // this group or when a different LazyListState is passed; later recompositions
                // with the same state launch nothing.
                val holderChanged = composer.changed(holder)
                var syncEffect = composer.rememberedValue()
                if (holderChanged || syncEffect === Composer.Empty) {
                    val bufferCache: suspend CoroutineScope.() -> Unit = { holder.stopScroll() }
                    syncEffect = bufferCache
                    composer.updateRememberedValue(syncEffect)
                    // The launch runs in the supplied scope, not one tied to composition, so
                    // leaving this group does not cancel a running stopScroll.
                    scope.launch(block = bufferCache)
                }
                composer.endReplaceableGroup()

                // Full-size box that centers its content
                val boxAlignment = Alignment.Center
                val boxModifier = Modifier.fillMaxSize()

                // Rounded, shadowed card holding the spinner and the label
                val columnArrangement = Arrangement.Center
                val columnAlignment = Alignment.CenterHorizontally
                val cardShadow = Modifier.shadow(
                    8.dp,
                    RoundedCornerShape(8.dp),
                    false,
                    DefaultShadowColor,
                    DefaultShadowColor,
                )
                // Only non-default contrast appearances paint the card. The helper's ARGB value is
                // shifted into the upper 32 bits, where Compose's Color keeps sRGB values:
                // 0xFF202020 becomes 0xFF20202000000000, with the colour-space bits zero.
                val cardColor = if (fragment.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    Color(
                        fragment.contrastModeHelper.colorFor(ContrastModeColor.Background2).toULong() shl 32,
                    )
                } else {
                    Color.Transparent
                }
                // The order matters: the shadow comes first, then a background clipped to the same
                // 8 dp corners, then 24 dp of inner padding around the spinner and label.
                val columnModifier = cardShadow.background(cardColor, RoundedCornerShape(8.dp)).padding(24.dp)

                val accentColor = Themer.accentColor()
                val text = fragment.trHelper.text("sync.syncing")
                val textColor = if (fragment.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    Color(
                        fragment.contrastModeHelper.colorFor(ContrastModeColor.Foreground1).toULong() shl 32,
                    )
                } else {
                    // Unspecified lets Text fall back to its default style and content colour.
                    Color.Unspecified
                }
                composer.call {
                    Box(boxModifier, contentAlignment = boxAlignment) {
                        Column(columnModifier, columnArrangement, columnAlignment) {
                            // The theme accent goes through the same shift into Compose's Color
                            // layout.
                            CircularProgressIndicator(color = Color(accentColor.toULong() shl 32))
                            Text(text, Modifier.padding(top = 16.dp), textColor)
                        }
                    }
                }
                composer.endReplaceableGroup()
            } else {
                // The idle branch does the same remembered stopScroll launch under a different
                // outer group, so moving between syncing and idle enters a group with nothing
                // remembered and stops scrolling again.
                composer.startReplaceableGroup(1067400467)
                val holder = cacheHolder
                composer.startReplaceableGroup(1157296644)
                val holderChanged = composer.changed(holder)
                var idleEffect = composer.rememberedValue()
                if (holderChanged || idleEffect === Composer.Empty) {
                    val bufferCache: suspend CoroutineScope.() -> Unit = { holder.stopScroll() }
                    idleEffect = bufferCache
                    composer.updateRememberedValue(idleEffect)
                    scope.launch(block = bufferCache)
                }
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        } else {
            // Skipping reads no state and leaves the previously emitted UI in place.
            composer.skipToGroupEnd()
        }
    }
}
