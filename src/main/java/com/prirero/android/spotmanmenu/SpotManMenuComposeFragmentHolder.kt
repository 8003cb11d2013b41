/*
 * Provides the app config from AppConfig.current() and the given JsonNode as composition locals.
 * It then composes SpotManMenuComposeFragmentRoot inside a CompositionLocalProvider, so every
 * descendant can read both values.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.composableLambda
import com.fasterxml.jackson.databind.JsonNode
import o.LocalJsonNode
import o.call
import o.sample as AppConfig
import shared.ComposeLocals

internal class SpotManMenuComposeFragmentHolder(
    private val node: JsonNode,
    private val fragment: SpotManMenuComposeFragment
) : (Composer, Int) -> Unit {
    override fun invoke(
        composers: Composer,
        changed: Int
    ) {
        // When the composer reports no change and allows skipping, the whole provider subtree is
        // skipped and the values provided earlier stay in place.
        if (changed and 11 == 2 && composers.skipping) {
            composers.skipToGroupEnd()
        } else {
            // Content reads this node back through LocalJsonNode.default and casts it to JsonNode,
            // so it must stay a JsonNode. Both values are visible to everything composed beneath
            // Root.
            val values = arrayOf<ProvidedValue<*>>(
                ComposeLocals.appConfig() provides AppConfig.current(),
                LocalJsonNode provides node
            )
            val content = composableLambda(
                    composers,
                    -1959549851,
                    true,
                    SpotManMenuComposeFragmentRoot(fragment)
                )
            composers.call { CompositionLocalProvider(*values, content = content as @Composable () -> Unit) }
        }
    }
}
