/*
 * Picks the point halfway between start and stop, as the fraction is fixed at 0.5.
 */
package o

class FractionalThreshold : Lerp {

    /**
     * The fraction to interpolate between (0, 1)
     */
    private val fraction: Float = 0.5f

    override fun lerp(scope: LerpScope, start: Float, stop: Float): Float {
        // For example, start 10 and stop 30 give 10 * 0.5 + 30 * 0.5 = 20.
        return start * (1 - fraction) + stop * fraction
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FractionalThreshold) return false

        return fraction == other.fraction
    }

    override fun hashCode() = fraction.hashCode()

    override fun toString() = "FractionalThreshold(fraction=$fraction)"
}
