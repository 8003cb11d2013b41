package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor

/**
 * Contrast mode is always off, so every lookup falls back to unspecified colors or the input
 * color.
 */
class DefaultColorPalette private constructor(
    @Suppress("UNUSED_PARAMETER") isInContrastMode: Boolean
) : ColorPalette {
    // Contrast mode stays off, whatever the constructor is given.
    private val isInContrastMode: Boolean = false

    /**
     * The argument is ignored; the result matches the no-argument palette.
     */
    constructor(@Suppress("UNUSED_PARAMETER") marker: Byte) : this(false)

    constructor() : this(false)

    override fun isContrastMode(): Boolean = isInContrastMode

    /**
     * Returns null for every node and key.
     */
    override fun colorOrNull(
        parra: JsonNode,
        key: String
    ): ColorFactory? = null

    /**
     * The node, key and position are ignored; the result is always the unspecified color.
     */
    override fun colorFor(
        parra: JsonNode,
        key: String,
        colorPosition: ContrastModeColor
    ): Long = ColorFactory.unspecified()

    override fun styleFor(key: String, parra: JsonNode, colorPosition: ContrastModeColor): EndRestartGroupResult =
        EndRestartGroupResult.defaultValue()

    override fun colorByKey(key: String, parra: JsonNode): Long =
        ColorFactory.unspecified()

    override fun adjustForContrast(
        impact: Long,
        colorPosition: ContrastModeColor,
        reactive: Boolean
    ): Long {
        // With contrast mode off, the input color is always returned unchanged.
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

    override fun primaryColor(): Long =
        ColorFactory.fromBits((4294659861uL and 0xFFFFFFFFuL) shl 32)

    /**
     * Accent uses the same bits as primary and the Primary contrast color.
     */
    override fun accentColor(): Long =
        ColorFactory.fromBits((4294659861uL and 0xFFFFFFFFuL) shl 32)

    override fun fallbackColor(): Long = ColorFactory.unspecified()

}
