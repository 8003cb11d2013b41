package shared

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import o.sample

/** The composition local under which the spot-man menu's Compose tree (SpotManMenuComposeFragmentHolder) provides the running app's config. */
object ComposeLocals {
    private val appConfig = staticCompositionLocalOf { sample.current() }

    @JvmStatic
    fun appConfig(): ProvidableCompositionLocal<sample> = appConfig
}
