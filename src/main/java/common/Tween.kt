/*
 * Provides a duration-based animation spec that turns any value type into a Compose
 * VectorizedTweenSpec built from a duration, a start delay and an easing. By default it runs 300
 * ms with no delay and FastOutSlowInEasing, and equality and hashing rest on those same three
 * fields.
 */
package common

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedTweenSpec

class Tween<T>(
    private val durationMillis: Int = 300,
    private val delayMillis: Int = 0,
    private val easing: Easing = FastOutSlowInEasing
) : DurationBasedAnimationSpec<T> {

    /**
     * The spec ignores the converter and is built from the three values.
     */
    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedTweenSpec<V> =
        VectorizedTweenSpec(durationMillis, delayMillis, easing)

    /**
     * The type argument is not compared, so a Tween<Float> and a Tween<Int> with equal settings
     * count as equal.
     */
    override fun equals(other: Any?): Boolean =
        other is Tween<*> &&
            other.durationMillis == durationMillis &&
            other.delayMillis == delayMillis &&
            other.easing == easing

    /**
     * Example: with the defaults the hash is (300*31 + easing hash)*31 + 0. Two equal specs share
     * all three inputs and so hash alike.
     */
    override fun hashCode(): Int =
        (durationMillis * 31 + easing.hashCode()) * 31 + delayMillis
}
