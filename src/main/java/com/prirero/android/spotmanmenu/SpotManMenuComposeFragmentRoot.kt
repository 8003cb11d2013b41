/*
 * Starts ResetSessionTask once as a LaunchedEffect keyed on Unit, so recomposition never restarts
 * it. Then it composes the scaffold content inside MaterialTheme.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.composableLambda
import kotlinx.coroutines.CoroutineScope
import o.call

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
            // The effect is cancelled when this root leaves the composition, and a new one starts
            // if the root enters it again.
            val startEffect = ResetSessionTask(fragment)
            composers.call { LaunchedEffect(Unit, startEffect as suspend CoroutineScope.() -> Unit) }

            val content = composableLambda(
                    composers,
                    -2144312519,
                    true,
                    SpotManMenuComposeFragmentContent(fragment)
                )
            composers.call { MaterialTheme(content = content as @Composable () -> Unit) }
        }
    }
}
