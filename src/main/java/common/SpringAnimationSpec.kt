/*
 * Describes a spring animation with a default damping ratio of 1 (no overshoot), a default
 * stiffness of 1500 and an optional visibility threshold. vectorize passes these to a
 * VectorizedSpringSpec, converting the threshold to the animation's vector type with the given
 * converter and passing null through.
 */
package common

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedSpringSpec

class SpringAnimationSpec<T>(
    private val dampingRatio: Float = 1.0f,
    private val stiffness: Float = 1500.0f,
    private val visibilityThreshold: T? = null
) : FiniteAnimationSpec<T> {
    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedSpringSpec<V> {
        return VectorizedSpringSpec(
            dampingRatio,
            stiffness,
            visibilityThreshold?.let { converter.convertToVector.invoke(it) }
        )
    }

    /**
     * Specs with equal parameters compare equal whatever their type argument.
     */
    override fun equals(other: Any?): Boolean {
        return other is SpringAnimationSpec<*> && other.dampingRatio == dampingRatio && other.stiffness == stiffness && other.visibilityThreshold == visibilityThreshold
    }

    override fun hashCode(): Int {
        val th: T? = visibilityThreshold
        return (((((th?.hashCode() ?: 0) * 31) + dampingRatio.hashCode()) * 31) + stiffness.hashCode())
    }
}
