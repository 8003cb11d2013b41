/*
 * Constant helpers: a force scaled by fixed factors, and a precomputed log ratio.
 */
package o

import kotlin.math.ln

object UnbindAll {
    private val frictionCoefficient = (ln(0.78) / ln(0.9)).toFloat()

    fun scaleForce(g: Float): Float {
        val gravity = 386.0878f
        // For example, g = 1 gives 386.0878 × 160 × 0.84 ≈ 51890.
        return g * gravity * 160f * 0.84f
    }

    /**
     * Returns ln(0.78) / ln(0.9) as a float.
     */
    fun friction(): Float {
        return frictionCoefficient
    }
}
