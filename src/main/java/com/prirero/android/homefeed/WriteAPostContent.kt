/*
 * Row-scope composable that shows the translated "feed.post" label in the theme's text colour,
 * reading both from the fragment's helpers on every composition that is not skipped.
 */
package com.prirero.android.homefeed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import kotlin.Unit
import kotlin.jvm.functions.Function3
import o.call

internal class WriteAPostContent(private val fragment: HomeFeedComposeFragment) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The colour int is shifted into the upper 32 bits, the packed form that the Color value
        // constructor takes.
        composer.call { Text(fragment.trHelper.translate("feed.post"), color = Color(fragment.themeHelper.getTextColor().toULong() shl 32)) }
    }

}
