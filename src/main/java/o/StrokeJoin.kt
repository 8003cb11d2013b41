/*
 * Wraps an Int so stroke joins can be passed without boxing; the companion holds the three named
 * values 0, 1 and 2.
 */
package o

/**
 * Defines the type of stroke join: [Miter], [Round] or [Bevel].
 */
@JvmInline
public value class StrokeJoin private constructor(public val value: Int) {

    override fun toString(): String {
        // Compares against the companion constants; any other stored value, such as 3, prints
        // "Unknown".
        return when (this) {
            Miter -> "Miter"
            Round -> "Round"
            Bevel -> "Bevel"
            else -> "Unknown"
        }
    }

    public companion object {
        public val Miter: StrokeJoin = StrokeJoin(0)

        public val Round: StrokeJoin = StrokeJoin(1)

        public val Bevel: StrokeJoin = StrokeJoin(2)
    }
}
