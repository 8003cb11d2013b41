/*
 * Implements ThemeColorProvider with no theme colors of its own. Color lookups return null or
 * ColorFactory.unspecified(), and text appearance is TextStyle.Default. Every constructor ends in
 * the private one, which ignores its flag, so contrast mode is always reported off and
 * applyContrastMode returns the color it is given. Only the navigation bar title and content
 * colors are fixed, and both come from the same bit value.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import androidx.compose.ui.text.TextStyle
import com.prirero.android.helpers.ContrastModeColor

/**
 * The Boolean argument is discarded; isInContrastMode below is fixed at false.
 */
class DefaultColorPalette private constructor(
    @Suppress("UNUSED_PARAMETER") isInContrastMode: Boolean
) : ThemeColorProvider {
    // Contrast mode stays off, whatever the constructor is given.
    private val isInContrastMode: Boolean = false

    constructor(@Suppress("UNUSED_PARAMETER") marker: Byte) : this(false)

    constructor() : this(false)

    override fun isContrastModeEnabled(): Boolean = isInContrastMode

    /**
     * No key resolves to a color, whatever JSON node is passed.
     */
    override fun findThemeColor(
        parra: JsonNode,
        key: String
    ): ColorFactory? = null

    override fun themeColor(
        parra: JsonNode,
        key: String,
        colorPosition: ContrastModeColor
    ): Long = ColorFactory.unspecified()

    override fun textAppearance(key: String, parra: JsonNode, colorPosition: ContrastModeColor): TextStyle =
        TextStyle.Default

    override fun baseThemeColor(key: String, parra: JsonNode): Long =
        ColorFactory.unspecified()

    override fun applyContrastMode(
        impact: Long,
        colorPosition: ContrastModeColor,
        reactive: Boolean
    ): Long {
        // isInContrastMode is false, so impact is returned unchanged for every colorPosition.
        if (!isInContrastMode) {
            return impact
        }

        return when (colorPosition) {
            ContrastModeColor.Primary -> ColorFactory.fromBits((4294659861uL and 0xFFFFFFFFuL) shl 32)
            ContrastModeColor.Foreground1 -> ColorFactory.fromBits((4293191403uL and 0xFFFFFFFFuL) shl 32)
            ContrastModeColor.Foreground2 -> ColorFactory.fromBits((4289835960uL and 0xFFFFFFFFuL) shl 32)
            ContrastModeColor.Background1 -> ColorFactory.fromBits((4282335297uL and 0xFFFFFFFFuL) shl 32)
            ContrastModeColor.Background2 -> ColorFactory.fromBits((4281348918uL and 0xFFFFFFFFuL) shl 32)
            ContrastModeColor.Background3 -> ColorFactory.fromBits((4280624679uL and 0xFFFFFFFFuL) shl 32)
            ContrastModeColor.Background4 -> ColorFactory.fromBits((4279769370uL and 0xFFFFFFFFuL) shl 32)
            ContrastModeColor.Background5 -> ColorFactory.fromBits(234881023uL shl 32)
        }
    }

    /**
     * The same bits are used for the content color below.
     */
    override fun navigationBarTitleColor(): Long =
        ColorFactory.fromBits((4294659861uL and 0xFFFFFFFFuL) shl 32)

    override fun navigationBarContentColor(): Long =
        ColorFactory.fromBits((4294659861uL and 0xFFFFFFFFuL) shl 32)

    override fun navigationBarBackgroundColor(): Long = ColorFactory.unspecified()

}
