/*
 * Supplies Compose material ButtonColors from four stored Long color values and picks the enabled
 * or disabled value on each call. Each composable getter turns the chosen Long into a Color
 * through ColorFactory and passes it to rememberUpdatedState, so the returned State follows the
 * latest value across recompositions. Equality and hashing go through ColorFactory over all four
 * values in the same order.
 */
package o

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

import android.animation.Animator
import androidx.compose.runtime.Composable

internal class DefaultButtonColors(
    private val backgroundEnabled: Long,
    private val contentEnabled: Long,
    private val backgroundDisabled: Long,
    private val contentDisabled: Long
) : ButtonColors {
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> {
        // For example, enabled = false yields backgroundDisabled, and a later recomposition with
        // enabled = true updates the same remembered State.
        return rememberUpdatedState(
            ColorFactory.of(
                if (enabled) backgroundEnabled else backgroundDisabled
            ).color
        )
    }

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(
            ColorFactory.of(
                if (enabled) contentEnabled else contentDisabled
            ).color
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the same runtime class, not just any ButtonColors.
        if (other == null || this::class != other::class) return false

        other as DefaultButtonColors

        if (!ColorFactory.equal(backgroundEnabled, other.backgroundEnabled)) return false
        if (!ColorFactory.equal(contentEnabled, other.contentEnabled)) return false
        if (!ColorFactory.equal(backgroundDisabled, other.backgroundDisabled)) return false
        if (!ColorFactory.equal(contentDisabled, other.contentDisabled)) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the four hashes with the usual 31 multiplier, in the same field order that equals
        // compares.
        var result = ColorFactory.hash(backgroundEnabled)
        result = 31 * result + ColorFactory.hash(contentEnabled)
        result = 31 * result + ColorFactory.hash(backgroundDisabled)
        result = 31 * result + ColorFactory.hash(contentDisabled)
        return result
    }

    /**
     * Callback pair for pausing and resuming an Android Animator.
     */
    internal interface AnimationPauseListener {
        fun onAnimationPause(animation: Animator)

        fun onAnimationResume(animation: Animator)
    }
}
