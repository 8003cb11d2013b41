package com.prirero.android.spotmanmenu

import com.fasterxml.jackson.databind.JsonNode
import shared.AppConfig
import shared.ComposeInvoker
import shared.ComposeLocals
import shared.Composer
import shared.ComposerKey
import shared.LocalProvider
import shared.LocalValue

internal class SpotManMenuComposeFragmentHolder(
    private val node: JsonNode,
    private val fragment: SpotManMenuComposeFragment
) : (Composer, Int) -> Unit {
    override fun invoke(
        composers: Composer,
        changed: Int
    ) {
        if (changed and 11 == 2 && composers.skipping) {
            composers.skipToGroupEnd()
        } else {
            // Content reads this node back through ComposerKey.default and casts it to JsonNode,
            // so it must stay a JsonNode. Both values are visible to everything composed beneath
            // Root.
            val values = arrayOf<LocalValue<*>>(
                LocalValue(ComposeLocals.appConfig(), AppConfig.current(), true),
                LocalValue(ComposerKey.default, node, true)
            )
            LocalProvider.provide(
                values,
                ComposeInvoker.wrap(
                    composers,
                    -1959549851,
                    SpotManMenuComposeFragmentRoot(fragment)
                ),
                composers,
                56
            )
        }
    }
}
