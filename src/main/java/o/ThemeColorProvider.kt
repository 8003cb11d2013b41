package o

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer

/**
 * The theme's colours for Compose screens, as packed colour bits ([ContrastThemeColorProvider] reads them from
 * ThemeHelper's theme and the contrast mode). The Compose-typed members are what the screens read through
 * [LocalThemeColors] (also named LocalAppColors).
 */
interface ThemeColorProvider {
    fun navigationBarTitleColor(): Long
    fun navigationBarContentColor(): Long
    fun navigationBarBackgroundColor(): Long
    fun textAppearance(themeKey: String, jsonNode: JsonNode, contrastModeColor: ContrastModeColor): TextStyle
    fun themeColor(jsonNode: JsonNode, themeKey: String, contrastModeColor: ContrastModeColor): Long
    fun baseThemeColor(themeKey: String, jsonNode: JsonNode): Long
    fun findThemeColor(jsonNode: JsonNode, themeKey: String): ColorFactory?
    fun applyContrastMode(themeColor: Long, contrastModeColor: ContrastModeColor, alwaysUseProvidedColor: Boolean): Long
    fun isContrastModeEnabled(): Boolean

    /** The theme's primary colour (contrast mode's Primary when it is on). */
    val primary: Color
        get() = Color(Themer.getAccentColor())

    /** What is drawn on [primary]: white, or contrast mode's Background3. */
    val onPrimary: Color
        get() = colorFor(Color.White, ContrastModeColor.Background3, false)

    val secondary: Color
        get() = onPrimary

    /** True in contrast mode's dark appearance. */
    val isDark: Boolean
        get() = ContrastModeHelper.instance.appearance == ContrastModeHelper.Appearance.Dark

    val barBackground: Color
        get() = Color(navigationBarBackgroundColor().toULong())

    val barContent: Color
        get() = Color(navigationBarContentColor().toULong())

    /** [color], or the contrast mode's colour for [contrastModeColor] (see [applyContrastMode]). */
    fun colorFor(color: Color, contrastModeColor: ContrastModeColor, alwaysUseProvidedColor: Boolean): Color =
        Color(applyContrastMode(color.value.toLong(), contrastModeColor, alwaysUseProvidedColor).toULong())
}

/** The theme colours of the Compose screens (home of LocalThemeColors and LocalAppColors). */
val LocalThemeColors = staticCompositionLocalOf<ThemeColorProvider> { ContrastThemeColorProvider() }
