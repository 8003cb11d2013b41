package o

import android.provider.Settings

/**
 * Whether screen changes are animated (AppServices.navigationSettings(), PresentNavFunction): off when the
 * system's animator duration scale is 0 (animations removed in the device's settings).
 */
class NavigationSettings(private val context: android.content.Context) {
    fun isEnabled(): Boolean =
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f
}
