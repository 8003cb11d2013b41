package o

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The composition locals the app's Compose theme (AppTheme) provides: its text resolver and its colours (o.LocalThemeColors). */
object ThemeLocals {
    private val stringResolver = staticCompositionLocalOf<StringResolver?> { null }

    @JvmStatic
    fun stringResolver(): ProvidableCompositionLocal<StringResolver?> = stringResolver

    @JvmStatic
    fun colorProvider(): ProvidableCompositionLocal<ThemeColorProvider> = LocalThemeColors
}

/** The colours AppTheme provides in preview mode: the app's own theme colours. */
class PreviewColorProvider : ThemeColorProvider by ContrastThemeColorProvider()

/** The composition local under which AppTheme provides the app's image loader's component registry (AppDependencies.componentRegistry()). */
object RegistryLocals {
    private val registry = staticCompositionLocalOf<coil.ComponentRegistry?> { null }

    @JvmStatic
    fun registry(): ProvidableCompositionLocal<coil.ComponentRegistry?> = registry
}
