package com.prirero.android.spotmanmenu

import shared.ComposeEffects
import shared.ComposeInvoker
import shared.ComposeTheme
import shared.Composer

internal class SpotManMenuComposeFragmentRoot(
    private val fragment: SpotManMenuComposeFragment
) : (Composer, Int) -> Unit {
    override fun invoke(
        composers: Composer,
        changed: Int
    ) {
        if (changed and 11 == 2 && composers.skipping) {
            composers.skipToGroupEnd()
        } else {
            // The key is the constant Unit, so recomposition never restarts the start effect. It
            // runs once while Root stays in composition.
            ComposeEffects.launchedEffect(
                Unit,
                SpotManMenuComposeFragmentStartEffect(fragment, null),
                composers,
                64
            )

            // The theme wraps Content, so the content and the sheet render under it.
            ComposeTheme.provide(
                null,
                null,
                null,
                ComposeInvoker.wrap(
                    composers,
                    -2144312519,
                    SpotManMenuComposeFragmentContent(fragment)
                ),
                composers,
                3072,
                7
            )
        }
    }
}
