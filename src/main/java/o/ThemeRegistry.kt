package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.block.BlockType

/**
 * The contrast-mode colour slots each kind of block is themed with: "background" and "text".
 * Replies nested in a post sit one shade below the post's card.
 */
class ThemeRegistry {

    fun themeFor(type: BlockType): Map<String, ContrastModeColor> = when (type) {
        BlockType.FEED_INLINE -> mapOf("background" to ContrastModeColor.Background3, "text" to ContrastModeColor.Foreground1)
        else -> mapOf("background" to ContrastModeColor.Background2, "text" to ContrastModeColor.Foreground1)
    }

    companion object {
        @JvmStatic
        val registry = ThemeRegistry()
    }
}
