/*
 * Moves Compose colours between their packed 64-bit form, carried as a signed Long, and the Color
 * value class. The companion's ULong-to-Long functions keep the same bits, of, box and toColor
 * wrap a Long in an instance, and color unpacks it again.
 */
package o

import androidx.compose.ui.graphics.Color

/**
 * A Compose colour held as its packed bits (the Long behind androidx.compose.ui.graphics.Color),
 * the form the compiled-Compose code of this tree passes colours in; [color] is the Compose colour.
 */
class ColorFactory(val value: Long) {

    /**
     * The Byte is ignored, so the instance equals one built from the same Long alone.
     */
    constructor(value: Long, @Suppress("UNUSED_PARAMETER") marker: Byte) : this(value)

    val color: Color
        get() = Color(value.toULong())

    override fun equals(other: Any?): Boolean = other is ColorFactory && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = color.toString()

    companion object {
        // All four ULong-to-Long functions keep the 64 bits unchanged: a ULong above
        // Long.MAX_VALUE comes back negative, and toULong in color turns it back into the same
        // bits.
        @JvmStatic
        fun fromBits(bits: ULong): Long = bits.toLong()

        @JvmStatic
        fun create(bits: ULong): Long = bits.toLong()

        @JvmStatic
        fun fromValue(bits: ULong): Long = bits.toLong()

        @JvmStatic
        fun color(bits: ULong): Long = bits.toLong()

        @JvmStatic
        fun of(value: Long): ColorFactory = ColorFactory(value)

        @JvmStatic
        fun box(value: Long): ColorFactory = ColorFactory(value)

        @JvmStatic
        fun toColor(value: Long): ColorFactory = ColorFactory(value)

        @JvmStatic
        fun unspecified(): Long = Color.Unspecified.value.toLong()

        @JvmStatic
        fun defaultColor(): Long = Color.Black.value.toLong()

        // Unpacks the Long, replaces only the alpha and packs it again, so the colour space and
        // channels stay as they were.
        @JvmStatic
        fun withAlpha(value: Long, alpha: Float): Long = Color(value.toULong()).copy(alpha = alpha).value.toLong()

        @JvmStatic
        fun equal(first: Long, second: Long): Boolean = first == second

        @JvmStatic
        fun hash(value: Long): Int = value.hashCode()
    }
}
