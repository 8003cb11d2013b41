package com.prirero.android.homefeed

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.Unit
import kotlin.jvm.functions.Function3
import library.Colors
import library.Composer
import library.Texts

/**
 * Label for the write-a-post entry, drawn in the theme's text color.
 */
internal class WriteAPostContent(private val fragment: HomeFeedComposeFragment) : Function3<FragmentStrictMode.IconCompatParcelizer, Composer, Int, Unit> {
    override fun invoke(scope: FragmentStrictMode.IconCompatParcelizer, composer: Composer, changed: Int) {
        // Skips recomposition when the arguments are unchanged and skipping is allowed.
        if ((changed and 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        // The text is translated from the "feed.post" key on every composition.
        Texts.text(fragment.trHelper.translate("feed.post"), null, Colors.fromBits((fragment.themeHelper.getTextColor().toULong() shl 32).toLong()), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65530)
    }

}
