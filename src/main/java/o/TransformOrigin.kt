package o

/**
 * Origin point given as fractions of a size, packed into one [Long]: the X fraction in the
 * high 32 bits and the Y fraction in the low 32 bits.
 */
@JvmInline
value class TransformOrigin(val packedValue: Long) {
    /**
     * Horizontal fraction of the origin.
     */
    val pivotFractionX: Float get() = Float.fromBits((packedValue shr 32).toInt())

    /**
     * Vertical fraction of the origin.
     */
    val pivotFractionY: Float get() = Float.fromBits(packedValue.toInt())

    /**
     * Both fractions are packed with the same layout as the pivotFractionX and pivotFractionY
     * getters read.
     */
    companion object {
        /**
         * Origin set to the center. Effectively [.5, .5].
         */
        val Center = TransformOrigin(
            (0.5f.toBits().toLong() shl 32) or (0.5f.toBits().toLong() and 0xffffffffL)
        )
    }
}
