/*
 * Top-level home feed composable that keeps one BlocksListStateHolder for the composition. It
 * wraps the Scaffold built by HomeFeedComposeFragmentOnCreateViewContent in MaterialTheme, passing
 * along the holder and the theme node.
 */
package com.prirero.android.homefeed

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.rememberSaveable
import com.fasterxml.jackson.databind.JsonNode
import kotlin.Unit
import kotlin.jvm.functions.Function2
import o.call

internal class OnCreateViewBlocksContent(private val fragment: HomeFeedComposeFragment, private val node: JsonNode) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        composer.call {
            // The holder is created from navDoc only on first composition and reused by later
            // recompositions, so a changed navDoc does not replace it.
            val holder = rememberSaveable {
                HomeFeedComposeFragment.BlocksListStateHolder(fragment.navDoc)
            }
            MaterialTheme(content = composableLambdaInstance(1988694631, true, HomeFeedComposeFragmentOnCreateViewContent(node, holder, fragment)) as @Composable () -> Unit)
        }
    }
}
