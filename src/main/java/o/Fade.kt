package o

import androidx.compose.animation.core.AnimationSpec

/**
 * Holds the `alpha` and `animationSpec` of a fade.
 */
class Fade(alpha: Float, val animationSpec: AnimationSpec<Float>) {
    // The stored alpha is the alpha argument.
    internal val alpha: Float = alpha

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Fade) return false

        // Float compareTo keeps equals consistent with hashCode, which hashes the float's bits;
        // NaN equals NaN, and 0.0 differs from -0.0.
        if (alpha.compareTo(other.alpha) != 0) return false
        if (animationSpec != other.animationSpec) return false

        return true
    }

    override fun hashCode(): Int {
        var result = alpha.hashCode()
        result = 31 * result + animationSpec.hashCode()
        return result
    }

    override fun toString(): String {
        return "Fade(alpha=$alpha, animationSpec=$animationSpec)"
    }
}
