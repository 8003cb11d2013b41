package o

import androidx.compose.ui.graphics.Color

/**
 * The colours of the diagnostics screen's Compose theme ([DiagnosticsTheme]): the default primary, a black
 * primary for contrast mode, and the shared secondary and tertiary colours.
 */
object ThemeColors {
    /** A colour resource's value (o.ClapView's button tints). */
    @JvmStatic
    fun resolve(context: android.content.Context, colorRes: Int): Int = androidx.core.content.ContextCompat.getColor(context, colorRes)

    fun defaultPrimary(): Color = Color(0xFF1E5AA8)

    fun contrastPrimary(): Color = Color(0xFF000000)

    fun secondary(): Color = Color(0xFF2E7D32)

    fun tertiary(): Color = Color(0xFFC62828)
}
