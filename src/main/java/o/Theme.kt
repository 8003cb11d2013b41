package o

import androidx.compose.runtime.Composable
import com.prirero.android.helpers.ContrastModeHelper

/**
 * Top-level value, built once on first access and reused on every recomposition.
 */
private val contrastColorScheme = ColorSchemes.contrastScheme(
    ThemeColors.contrastPrimary(),
    ThemeColors.secondary(),
    ThemeColors.tertiary(),
)

private val defaultColorScheme = ColorSchemes.defaultScheme(
    ThemeColors.defaultPrimary(),
    ThemeColors.secondary(),
    ThemeColors.tertiary(),
)

/**
 * Wraps [content] in the app theme, using the contrast color scheme unless the
 * current appearance is [ContrastModeHelper.Appearance.Default].
 */
@Composable
fun DiagnosticsTheme(
    dynamicTheme: Boolean = MobileAppearance.current().appearance != ContrastModeHelper.Appearance.Default,
    content: @Composable () -> Unit
) {
    // Shapes and typography are identical in both modes; only the color scheme follows
    // dynamicTheme, which callers may set to override the appearance check.
    AppTheme.theme(
        if (dynamicTheme) contrastColorScheme else defaultColorScheme,
        ThemeShapes.shapes(),
        ThemeTypography.typography(),
        content
    )
}
