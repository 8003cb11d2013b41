/*
 * Maps a time fraction through a cubic Bézier curve from (0,0) to (1,1) whose control points are
 * (x1, 0) and (x2, 1). transform bisects on the curve parameter t until the curve's x is within
 * 0.001 of the input, then returns the curve's y at that t. equals and hashCode compare all four
 * coordinates.
 */
package o

import kotlin.math.abs
import androidx.compose.animation.core.Easing

class CubicBezierEasing(
    private val x1: Float,
    private val x2: Float
) : Easing {

    private val y1 = 0f
    private val y2 = 1f

    override fun transform(fraction: Float): Float {
        // Inputs outside the open range (0, 1), including NaN, are returned unchanged.
        if (!(fraction > 0f && fraction < 1f)) return fraction

        // Initial guesses
        var t1 = 0f
        var t2 = 1f

        // Bisect on the curve parameter until its x is close enough to the input
        while (true) {
            val t = (t1 + t2) / 2f
            val oneMinusT = 1 - t

            val value = x1 * 3f * oneMinusT * oneMinusT * t +
                x2 * 3f * oneMinusT * t * t + (t * t * t)
            if (abs(fraction - value) < 0.001f) {
                return y1 * 3f * oneMinusT * oneMinusT * t + y2 * 3f * oneMinusT * t * t + t * t * t
            }

            // With x1 and x2 in [0, 1], x grows with t, so keeping the half where x passes the
            // input narrows onto the answer.
            if (value < fraction) t1 = t
            else t2 = t
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CubicBezierEasing) return false
        return this.x1 == other.x1 &&
            this.y1 == other.y1 &&
            this.x2 == other.x2 &&
            this.y2 == other.y2
    }

    override fun hashCode(): Int {
        var result = x1.hashCode()
        result = result * 31 + y1.hashCode()
        result = result * 31 + x2.hashCode()
        result = result * 31 + y2.hashCode()
        return result
    }
}
