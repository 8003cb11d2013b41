package o

import androidx.compose.ui.graphics.Color as PackedColor

object AudioPlayerColors {
    @JvmStatic
    val base: PackedColor = PackedColor((4290479868L.toULong() and 0xffffffffUL) shl 32)

    @JvmStatic
    val veryDark: PackedColor = PackedColor((4284612846L.toULong() and 0xffffffffUL) shl 32)

    @JvmStatic
    val dark: PackedColor = PackedColor((4281794739L.toULong() and 0xffffffffUL) shl 32)

    @JvmStatic
    val light: PackedColor = PackedColor((4278442693L.toULong() and 0xffffffffUL) shl 32)
}
