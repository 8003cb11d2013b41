/*
 * Renders the home feed Scaffold when Compose invokes it, and OnCreateViewBlocksContent builds it
 * inside MaterialTheme with the remembered list-state holder. Each run resolves the background
 * from the theme node. It then hands Scaffold an empty action-button slot and a content lambda
 * that draws the fragment's feed from the view model's pages.
 */
package com.prirero.android.homefeed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import o.call

/**
 * Scaffold body for the home feed. Its background comes from the "view" theme node, with
 * Background4 as the contrast-mode fallback; its content is the feed (HomeFeedContent) in the view
 * model's current state.
 */
internal class HomeFeedComposeFragmentOnCreateViewContent(private val node: JsonNode, private val holder: HomeFeedComposeFragment.BlocksListStateHolder, private val fragment: HomeFeedComposeFragment) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips re-running the body when the changed flags show that no parameter changed and the
        // composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val floatingActionButton = composableLambdaInstance(1118172463, true, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {

            }
        })
        // The non-null assertion means a null result from Themer.getColor throws before Scaffold
        // is built.
        val background = Themer.getColor("view", node, ContrastModeColor.Background4)!!
        // Color value packed into the upper 32 bits
        val content = object : Function3<PaddingValues, Composer, Int, Unit> {
            override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
                // Pages are read from the view model on each composition of the content, together
                // with the holder passed in at construction.
                composer.call { fragment.HomeFeedContent(fragment.viewModel.pages, holder) }
            }
        }
        composer.call {
            Scaffold(
                floatingActionButton = floatingActionButton as @Composable () -> Unit,
                backgroundColor = Color(background.toULong() shl 32),
                content = { padding -> content(padding, currentComposer, 0) }
            )
        }
    }
}
