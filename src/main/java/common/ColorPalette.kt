package common

import java.util.Random

/**
 * A fixed list of colours (ARGB ints) for letter and initials badges: [colorFor] gives one key always the same
 * colour, [random] picks freely. MATERIAL holds Material Design's 500 shades, DEFAULT a small set of muted ones.
 * (AGD's RegularAgendaRowInfo colours its placeholders by title with MATERIAL; o.ActionEventSourceView draws from DEFAULT.)
 */
class ColorPalette private constructor(val colors: List<Int>) {
    val random = Random(System.currentTimeMillis())

    /** The colour of [key] (by its hash; a null key gets the first colour). */
    fun colorFor(key: Any?): Int = colors[Math.floorMod(key?.hashCode() ?: 0, colors.size)]

    companion object {
        @JvmField
        val DEFAULT = ColorPalette(
            listOf(
                0xFFE57373.toInt(), 0xFFF06292.toInt(), 0xFFBA68C8.toInt(), 0xFF9575CD.toInt(), 0xFF7986CB.toInt(),
                0xFF64B5F6.toInt(), 0xFF4DB6AC.toInt(), 0xFF81C784.toInt(), 0xFFFFB74D.toInt(), 0xFFA1887F.toInt(),
            )
        )

        @JvmField
        val MATERIAL = ColorPalette(
            listOf(
                0xFFF44336.toInt(), 0xFFE91E63.toInt(), 0xFF9C27B0.toInt(), 0xFF673AB7.toInt(), 0xFF3F51B5.toInt(),
                0xFF2196F3.toInt(), 0xFF03A9F4.toInt(), 0xFF00BCD4.toInt(), 0xFF009688.toInt(), 0xFF4CAF50.toInt(),
                0xFF8BC34A.toInt(), 0xFFCDDC39.toInt(), 0xFFFFEB3B.toInt(), 0xFFFFC107.toInt(), 0xFFFF9800.toInt(),
                0xFFFF5722.toInt(), 0xFF795548.toInt(), 0xFF9E9E9E.toInt(), 0xFF607D8B.toInt(),
            )
        )
    }
}
