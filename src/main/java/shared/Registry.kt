/*
 * Defines a contract for registering and listing entries of a generic type, plus a nested Steps
 * animation spec that waits out a delay and then eases a float from an initial to a target value
 * over a fixed duration. Steps turns play time in nanoseconds into whole milliseconds, removes the
 * delay, clamps to the duration, applies its easing and interpolates. Velocity and end velocity
 * both come from that same value function, by comparing two values taken one millisecond apart.
 */
package shared

interface Registry<T> {

    /**
     * Registers an entry.
     */
    fun register(entry: RegistryState.Group.Subgroup.Entry<T>)

    /**
     * Returns the registered entries.
     */
    fun entries(): Collection<RegistryState.Group.Subgroup.Entry<T>>

    /**
     * True if there are any pending entries.
     */
    fun hasPending(): Boolean

    class Steps(
        private val durationMillis: Int,
        private val delayMillis: Int,
        private val easing: Easing
    ) : DurationBasedSpec {
        /**
         * The no-argument form defaults to 300 ms, no delay and Easings.Standard.
         */
        private constructor() : this(300, 0, Easings.Standard)

        override fun <V : AnimationVector> vectorize(
            converter: TwoWayConverter<Float, V>
        ): VectorizedSpec<V> {
            return VectorizedDurationBasedSpec(this)
        }

        /**
         * The total time is the delay plus the duration, so 100 ms delay and 300 ms duration gives
         * 400,000,000 ns.
         */
        override fun getDurationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long =
            (delayMillis + durationMillis) * 1_000_000L

        override fun getEndVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
            return getVelocityFromNanos(
                getDurationNanos(initialValue, targetValue, initialVelocity),
                initialValue,
                targetValue,
                initialVelocity
            )
        }

        override fun getValueFromNanos(
            playTimeNanos: Long,
            initialValue: Float,
            targetValue: Float,
            initialVelocity: Float
        ): Float {
            // Integer division drops sub-millisecond time, and the clamp holds the value at the
            // start during the delay and at the target after the end; for example, 250 ms with a
            // 100 ms delay gives 150 ms.
            val clampedPlayTime =
                (playTimeNanos / 1_000_000L - delayMillis).coerceIn(0L, durationMillis.toLong())

            // A zero duration jumps straight to the target and avoids dividing by zero; 150 of 300
            // ms gives a fraction of 0.5.
            val rawFraction = if (durationMillis == 0) 1f else clampedPlayTime.toFloat() / durationMillis
            val fraction = rawFraction.coerceIn(0f, 1f)
            return lerp(initialValue, targetValue, easing.transform(fraction))
        }

        override fun getVelocityFromNanos(
            playTimeNanos: Long,
            initialValue: Float,
            targetValue: Float,
            initialVelocity: Float
        ): Float {
            val clampedPlayTime =
                (playTimeNanos / 1_000_000L - delayMillis).coerceIn(0L, durationMillis.toLong())

            if (clampedPlayTime < 0) {
                return 0f
            } else if (clampedPlayTime == 0L) {
                return initialVelocity
            } else {
                // The value one millisecond earlier and the current value are found by adding the
                // delay back, so each sample passes through the same clamp.
                val startValue = getValueFromNanos(
                    playTimeNanos = (clampedPlayTime + delayMillis - 1) * 1_000_000L,
                    initialValue = initialValue,
                    targetValue = targetValue,
                    initialVelocity = initialVelocity
                )
                val endValue = getValueFromNanos(
                    playTimeNanos = (clampedPlayTime + delayMillis) * 1_000_000L,
                    initialValue = initialValue,
                    targetValue = targetValue,
                    initialVelocity = initialVelocity
                )
                val velocityMillis = endValue - startValue
                // The change over one millisecond, times 1000, gives units per second.
                return velocityMillis * 1_000
            }
        }
    }
}
