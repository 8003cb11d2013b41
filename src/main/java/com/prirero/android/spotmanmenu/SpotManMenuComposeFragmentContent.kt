package com.prirero.android.spotmanmenu

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import shared.ColorUtils
import shared.ComposeInvoker
import shared.ComposeScaffold
import shared.Composer
import shared.ComposerKey

internal class SpotManMenuComposeFragmentContent(
    private val fragment: SpotManMenuComposeFragment
) : (Composer, Int) -> Unit {
    override fun invoke(
        composers: Composer,
        changed: Int
    ) {
        if (changed and 11 == 2 && composers.skipping) {
            composers.skipToGroupEnd()
        } else {
            val savedState = ComposeScaffold.rememberState(composers)
            // The theme node comes from the value provided under ComposerKey.default, and the cast
            // fails if that value is not a JsonNode. toULong sign-extends negative ARGB values,
            // but the shift drops that extension, so 0xFF112233 becomes 0xFF11223300000000.
            val backgroundColor: Int = Themer.getInt(
                "content_view",
                composers.consume(ComposerKey.default) as JsonNode,
                ContrastModeColor.Background4
            )

            // The inner content receives the same scaffold state remembered above.
            ComposeScaffold.scaffold(
                null,
                savedState,
                null,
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
                // ARGB int packed into the upper 32 bits of the color value
                ColorUtils.fromBits(backgroundColor.toULong() shl 32),
                0L,
                ComposeInvoker.wrap(
                    composers,
                    1443165627,
                    SpotManMenuComposeFragmentContentInner(fragment, savedState)
                ),
                composers,
                0,
                12582912,
                98301
            )
        }
    }
}
