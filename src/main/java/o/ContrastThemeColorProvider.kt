/*
 * Maps theme JSON and contrast-mode settings to packed Compose colors and text styles. When the
 * contrast helper's appearance is not Default, the navigation bar colors and applyContrastMode use
 * the contrast palette instead of the theme config, and other lookups go through Themer. Each
 * color int is widened to ULong and shifted left 32 bits, which puts the ARGB bits in the high
 * word.
 */
package o

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer

class ContrastThemeColorProvider : ThemeColorProvider {

	private val themeHelper = ThemeHelper.Companion.getInstance()

	private val contrastModeHelper = ContrastModeHelper.instance

	/**
	 * Title and content share one color, so changing navigationBarColor changes both.
	 */
	override fun navigationBarTitleColor(): Long {
		return navigationBarColor()

	}

	override fun navigationBarContentColor(): Long {
		return navigationBarColor()
	}

	private fun navigationBarColor(): Long {
		val navigationBarColor = themeHelper.getThemeConfig().getDefault().path("navigation_bar")

		// Contrast mode uses the palette's Primary color. Otherwise the title font_color string
		// under navigation_bar is parsed, and each branch has its own fallback.
		val navigationBarColorInt = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
			// Example: 0xFF112233 sign-extends to 0xFFFFFFFFFF112233, and the shift drops the
			// upper copy, leaving 0xFF11223300000000.
			contrastModeHelper.getColor(ContrastModeColor.Primary, -0x1000000).toULong().shl(32)
		else
			themeHelper.parseColor(navigationBarColor.path("title")
				.path("font_color").asText(), -0x1).toULong().shl(32)

		return ColorFactory.fromBits(navigationBarColorInt)
	}

	override fun navigationBarBackgroundColor(): Long {
		val navigationBarColor = themeHelper.getThemeConfig().getDefault().path("navigation_bar")

		// This is the same switch as the title color, but contrast mode uses Background3 and the
		// theme path is background_color.
		val navigationBarBackgroundColorInt = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
			contrastModeHelper.getColor(ContrastModeColor.Background3, -0x1).toULong().shl(32)
		else
			themeHelper.parseColor(navigationBarColor.path("background_color").asText(), -0x1).toULong().shl(32)

		return ColorFactory.fromBits(navigationBarBackgroundColorInt)
	}

	override fun textAppearance(themeKey: String, jsonNode: JsonNode, contrastModeColor: ContrastModeColor): TextStyle {
		val styleNode = Themer.getStyleNode(themeKey, jsonNode)
		// the size in sp
		val textSize = Themer.getSize(styleNode)?.let {
			it.toFloat().sp
		} ?: TextUnit.Unspecified
		val textColor = Themer.getNodeColor(styleNode, contrastModeColor).toULong().shl(32)

		return TextStyle(color = Color(textColor), fontSize = textSize)
	}

	override fun themeColor(jsonNode: JsonNode, themeKey: String, contrastModeColor: ContrastModeColor): Long {
		val themeColor = Themer.getColor(themeKey, jsonNode, contrastModeColor)

		return ColorFactory.fromBits(themeColor.toULong().shl(32))
	}

	override fun baseThemeColor(themeKey: String, jsonNode: JsonNode): Long {
		val themeColor = Themer.getBaseColor(themeKey, jsonNode)

		return ColorFactory.fromBits(themeColor.toULong().shl(32))
	}

	override fun findThemeColor(jsonNode: JsonNode, themeKey: String): ColorFactory? {
		// A null from findColor carries through, so this returns null when no color is found;
		// otherwise the packed value is boxed.
		return Themer.findColor(themeKey, jsonNode)?.toInt()?.toULong()
			?.shl(32)
			?.let { ColorFactory.box(ColorFactory.fromBits(it)) }
	}

	override fun applyContrastMode(themeColor: Long, contrastModeColor: ContrastModeColor, alwaysUseProvidedColor: Boolean): Long {
		// Trace: Dark replaces the color whatever the flag is; any other non-Default appearance
		// replaces it only when alwaysUseProvidedColor is false; Default keeps themeColor.
		return if ((contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && !alwaysUseProvidedColor) || (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark && alwaysUseProvidedColor)) {
			ColorFactory.fromBits(contrastModeHelper.getColor(contrastModeColor).toULong().shl(32))
		} else {
			themeColor
		}
	}

	override fun isContrastModeEnabled(): Boolean {
		return contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default
	}
}
