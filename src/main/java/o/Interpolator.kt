package o

/**
 * Defaults give a 300 ms linear tween with no delay; value and velocity are delegated to spec.
 */
class Interpolator<V : AnimationVector>(
    private val duration: Int = 300,
    private val delay: Int = 0,
    private val easing: Easing = Easings.linear(),
) : Blender<V> {
    /**
     * Built once from the constructor values, so the reported duration and delay always match what
     * spec animates.
     */
    private val spec = VectorizedSpec<V>(
        TweenSpec(duration, delay, easing)
    )

    override fun getDurationMillis(): Int {
        return duration
    }

    override fun getDelayMillis(): Int {
        return delay
    }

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
