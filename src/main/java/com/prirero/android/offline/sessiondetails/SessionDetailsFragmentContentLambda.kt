package com.prirero.android.offline.sessiondetails

import o.BrandingOptions
import o.ColorFactory
import shared.Helpers
import shared.ScreenFrame

class SessionDetailsFragmentContentLambda(private val isDark: Boolean, private val firstColor: Long, private val secondColor: Long, private val fragment: SessionDetailsFragment) : (BrandingOptions, Int) -> kotlin.Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: BrandingOptions, changed: Int) {
        // Flags equal to 2 with the composer skipping means nothing this content reads has
        // changed, so the whole group is skipped.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The background depends only on isDark. Each constant is masked to 32 bits and then
            // shifted into the upper half of the Long, so its lower 32 bits are always zero.
            val color = if (isDark) ColorFactory.fromValue((4279769370UL and 0xffffffffUL) shl 32) else ColorFactory.fromValue((4294111986UL and 0xffffffffUL) shl 32)

            // The header slot receives both colors, the body slot only the fragment
            ScreenFrame.render(
                null,
                null,
                Helpers.rememberLambda(composer, 709817840, SessionDetailsFragmentHeader(firstColor, secondColor, fragment)) as Function2<BrandingOptions, Int, Unit>,
                null,
                null,
                null,
                0,
                false,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                color,
                0L,
                Helpers.rememberLambda(composer, 1633846889, SessionDetailsFragmentBody(fragment)) as Function3<Any?, BrandingOptions, Int, Unit>,
                composer,
                384,
                12582912,
                98299,
            )
        }
    }
}
