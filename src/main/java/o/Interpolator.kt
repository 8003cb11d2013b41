/*
 * Animation spec that takes a duration, delay and easing, reports the duration and delay itself,
 * and forwards every value and velocity lookup to a float tween spec built from the same three
 * settings.
 */
package o

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FloatTweenSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.compose.animation.core.VectorizedFloatAnimationSpec

class Interpolator<V : AnimationVector>(
    private val duration: Int = 300,
    private val delay: Int = 0,
    private val easing: Easing = LinearEasing,
) : VectorizedDurationBasedAnimationSpec<V> {
    /**
     * Built once at construction; with the defaults this is a 300 ms linear tween with no delay,
     * applied to each vector component.
     */
    private val spec = VectorizedFloatAnimationSpec<V>(
        FloatTweenSpec(duration, delay, easing)
    )

    override val durationMillis: Int
        get() = duration

    override val delayMillis: Int
        get() = delay

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V {
        return spec.getValueFromNanos(
            playTimeNanos,
            initialValue,
            targetValue,
            initialVelocity
        )
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V {
        return spec.getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }
}
