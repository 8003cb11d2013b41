@file:OptIn(InternalComposeApi::class)

package com.prirero.android.spotmanmenu

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import o.LocalJsonNode
import o.call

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
            lateinit var savedState: ScaffoldState
            composers.call { savedState = rememberScaffoldState() }
            // The theme node comes from the value provided under ComposerKey.default, and the cast
            // fails if that value is not a JsonNode. toULong sign-extends negative ARGB values,
            // but the shift drops that extension, so 0xFF112233 becomes 0xFF11223300000000.
            val backgroundColor: Int = Themer.getInt(
                "content_view",
                composers.consume(LocalJsonNode) as JsonNode,
                ContrastModeColor.Background4
            )

            // The inner content receives the same scaffold state remembered above.
            // (a composable lambda is a function of (Composer, changed) alone: the padded content is called in one)
            val content = SpotManMenuComposeFragmentContentInner(fragment, savedState)
            composers.call {
                Scaffold(
                    scaffoldState = savedState,
                    // ARGB int packed into the upper 32 bits of the color value
                    backgroundColor = Color(backgroundColor.toULong() shl 32),
                    content = { padding: PaddingValues -> content(padding, currentComposer, 0) }
                )
            }
        }
    }
}
