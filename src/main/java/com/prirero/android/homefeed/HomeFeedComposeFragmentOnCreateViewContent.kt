package com.prirero.android.homefeed

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import library.Colors
import library.ComposableLambdas
import library.Composer
import library.Scaffolds

/**
 * Scaffold body for the home feed. Its background comes from the "view" theme node, with
 * Background4 as the contrast-mode fallback.
 */
internal class HomeFeedComposeFragmentOnCreateViewContent(private val node: JsonNode, private val holder: HomeFeedComposeFragment.BlocksListStateHolder, private val fragment: HomeFeedComposeFragment) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When no input changed and the composer permits skipping, the previous output is kept and
        // nothing is recomposed.
        if ((changed and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        val floatingActionButton = ComposableLambdas.composableLambda(composer, 1118172463, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {

            }
        })
        // The `!!` throws if the theme yields no color for this node.
        val background = Themer.getColor("view", node, ContrastModeColor.Background4)!!
        // Color value packed into the upper 32 bits
        Scaffolds.scaffold(null, null, null, null, null, floatingActionButton as Function2<Composer, Int, Unit>, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, Colors.fromBits((background.toULong() shl 32).toLong()), 0L, ComposableLambdas.composableLambda(composer, 835143077, object : Function3<Any, Composer, Int, Unit> {
            override fun invoke(padding: Any, composer: Composer, changed: Int) {

            }
        }) as Function3<Any, Composer, Int, Unit>, composer, 196608, 12582912, 98271)
    }
}
