package com.prirero.android.homefeed

import com.fasterxml.jackson.databind.JsonNode
import kotlin.Unit
import kotlin.jvm.functions.Function2
import library.ComposableLambdas
import library.Composer
import library.Saveables
import library.Themes

/**
 * Root content: a material theme wrapping the home feed scaffold.
 */
internal class OnCreateViewBlocksContent(private val fragment: HomeFeedComposeFragment, private val node: JsonNode) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        // With no inputs, the holder is built from the nav doc only once. It is reused on later
        // recompositions and is not rebuilt from a newer nav doc.
        val holder = Saveables.rememberSaveable(emptyArray(), null, null, object : Function0<HomeFeedComposeFragment.BlocksListStateHolder> {
            override fun invoke(): HomeFeedComposeFragment.BlocksListStateHolder {
                return HomeFeedComposeFragment.BlocksListStateHolder(fragment.getNavDoc())
            }

        }, composer, 8, 6)
        // The same holder instance is passed to the scaffold content on every composition.
        Themes.materialTheme(null, null, null, ComposableLambdas.composableLambda(composer, 1988694631, HomeFeedComposeFragmentOnCreateViewContent(node, holder, fragment)) as Function2<Composer, Int, Unit>, composer, 3072, 7)
    }
}
