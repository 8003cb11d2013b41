/*
 * Renders the session details screen as a composable function object. Unless the call is skipped,
 * it picks a background color from isDark and builds a Scaffold. The Scaffold's top bar and
 * content both come from the fragment, and the two stored color longs go to the top bar.
 */
package com.prirero.android.offline.sessiondetails

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import o.call

class SessionDetailsFragmentContentLambda(private val isDark: Boolean, private val firstColor: Long, private val secondColor: Long, private val fragment: SessionDetailsFragment) : (Composer, Int) -> kotlin.Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // This skips the whole group when Compose reports that no parameter changed and skipping
        // is allowed.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each constant sits in the upper 32 bits of the packed Compose color value.
            val color = if (isDark) Color((4279769370UL and 0xffffffffUL) shl 32) else Color((4294111986UL and 0xffffffffUL) shl 32)

            // The header slot receives both colors, the body slot only the fragment
            composer.call {
                Scaffold(
                    topBar = fragment.onCreateViewTopBar(Color(firstColor.toULong()), Color(secondColor.toULong())),
                    backgroundColor = color,
                    content = fragment.onCreateViewSessionContent(),
                )
            }
        }
    }
}
