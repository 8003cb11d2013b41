/*
 * Builds two Material 3 color schemes once, when this file's top-level properties initialize: a
 * dark contrast scheme and a light default. They share secondary and tertiary colors and take
 * different primary colors. DiagnosticsTheme chooses between them through its flag.
 */
package o

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import com.prirero.android.helpers.ContrastModeHelper

private val contrastColorScheme = darkColorScheme(
    primary = ThemeColors.contrastPrimary(),
    secondary = ThemeColors.secondary(),
    tertiary = ThemeColors.tertiary(),
)

private val defaultColorScheme = lightColorScheme(
    primary = ThemeColors.defaultPrimary(),
    secondary = ThemeColors.secondary(),
    tertiary = ThemeColors.tertiary(),
)

/**
 * Wraps [content] in the app theme, using the contrast color scheme unless the
 * current appearance is [ContrastModeHelper.Appearance.Default].
 */
@Composable
fun DiagnosticsTheme(
    dynamicTheme: Boolean = ContrastModeHelper.instance.appearance != ContrastModeHelper.Appearance.Default,
    content: @Composable () -> Unit
) {
    // Arguments are passed by position in MaterialTheme's order of color scheme, shapes,
    // typography and content, and Shapes() and Typography() supply the Material 3 defaults.
    MaterialTheme(
        if (dynamicTheme) contrastColorScheme else defaultColorScheme,
        Shapes(),
        Typography(),
        content
    )
}
