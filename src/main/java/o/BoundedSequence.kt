@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedDecayAnimationSpec
import androidx.compose.animation.core.copy

class BoundedSequence<T, V : ValueVector> private constructor(
        private val size: VectorizedDecayAnimationSpec<V>,
        private val count: TwoWayConverter<T, V>,
        private val input: T,
        mode: V
): Animation<T, V>{

    /**
     * Always false: this sequence ends after [bound] nanoseconds.
     */
    private val flag: Boolean get() = false

    /**
     * The starting value converted to a vector.
     */
    private val base = count.convertToVector.invoke(input)

    private val modeInfo = mode.copy()

    private val result: T = count.convertFromVector.invoke(size.getTargetValue(base, mode))

    /**
     * Computed once at construction; later calls reuse it instead of asking the spec again.
     */
    private val bound = size.getDurationNanos(base, mode)

    /**
     * The vector at the end of the sequence, each component clamped to the spec's threshold.
     */
    private val shifted = size.getVelocityFromNanos(bound, base, mode).copy()
            .also { vector ->
                for (i in 0 until vector.size) {
                    // Clamps each end component into [-threshold, threshold]; with threshold 5, a
                    // component of 8 becomes 5 and -9 becomes -5.
                    vector.set(i, vector.get(i).coerceIn(-size.absVelocityThreshold, size.absVelocityThreshold))
                }
            }

    /**
     * Finished at exactly bound, matching getValueFromNanos and getVelocityVectorFromNanos, which switch to the end values
     * at time == bound.
     */
    override fun isFinishedFromNanos(playTimeNanos: Long) = playTimeNanos >= bound

    override val targetValue: T
        get() = result

    override val durationNanos: Long
        get() = bound

    override fun getVelocityVectorFromNanos(playTimeNanos: Long): V = if (playTimeNanos < bound) {
        size.getVelocityFromNanos(playTimeNanos, base, modeInfo)
    } else {
        shifted

    }
    override fun getValueFromNanos(playTimeNanos: Long): T = if (playTimeNanos < bound) {
        count.convertFromVector.invoke(size.getValueFromNanos(playTimeNanos, base, modeInfo))
    } else {
        result
    }

    override val typeConverter: TwoWayConverter<T, V>
        get() = count

    override val isInfinite: Boolean
        get() = flag

    constructor(spec: DecayAnimationSpec<T>, count: TwoWayConverter<T, V>, input: T, mode: V) :
            this(spec.vectorize(count), count, input, mode)
}
