/*
 * Four fixed Compose colors, each built by placing a 32-bit ARGB value in the upper half of the
 * Color's packed 64-bit value.
 */
package o

import androidx.compose.ui.graphics.Color

object AudioPlayerColors {
    @JvmStatic
    val base: Color = Color((4290479868L.toULong() and 0xffffffffUL) shl 32)

    @JvmStatic
    val veryDark: Color = Color((4284612846L.toULong() and 0xffffffffUL) shl 32)

    @JvmStatic
    val dark: Color = Color((4281794739L.toULong() and 0xffffffffUL) shl 32)

    @JvmStatic
    val light: Color = Color((4278442693L.toULong() and 0xffffffffUL) shl 32)
}
