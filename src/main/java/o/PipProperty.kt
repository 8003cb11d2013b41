/*
 * Holds a picture-in-picture event's duration, state and optional analytics map, and nests an
 * animation spec that passes through only the enabled axes of a packed two-float vector. That spec
 * gives zero once the move animation's current value is nonzero, or when the mode differs from the
 * default mode.
 */
package o

import com.prirero.android.utils.analytics.events.PictureInPictureEvent

data class PipProperty(
    @JvmField val duration: Long,
    @JvmField val state: PictureInPictureEvent.State,
    @JvmField val analyticsParams: Map<String, Any>?
) : PipEvent() {

    class PipAnimation(
        private val autoStart: Boolean,
        private val flag: Boolean,
        private val animation: MoveAnimation
    ) : AnimationSpec {
        /**
         * Snapping always yields a boxed zero, whatever the play time.
         */
        override suspend fun snapTo(playTimeNanos: Long): AnimationMath =
            AnimationMath.box(AnimationMath.zero())

        /**
         * Returns zero while the move animation's current value is nonzero, so the vector passes
         * through only when that value is zero.
         */
        override suspend fun animateVector(
            playTimeNanos: Long,
            vector: Long
        ): AnimationMath = AnimationMath.box(
            when {
                (animation.value.current()) != 0f -> AnimationMath.zero()
                else -> {
                    // autoStart keeps the x component and flag keeps the y component; with
                    // autoStart true and flag false, a vector (3, 4) becomes (3, 0).
                    val xValue = if (autoStart) AnimationMath.xComponent(vector) else 0f
                    // The 0xffffffffL mask below stops a negative y's sign-extended bits from
                    // overwriting x in the high half.
                    val yValue = if (flag) AnimationMath.yComponent(vector) else 0f
                    // x goes into the high 32 bits, y into the low 32 bits
                    AnimationMath.fromPacked(
                        xValue.toBits().toLong() shl 32 or (yValue.toBits().toLong() and 0xffffffffL)
                    )
                }
            }
        )

        override fun getValue(playTimeNanos: Long, vector: Long, mode: Int): Long {
            // Unlike animateVector, this gates on the mode matching the default mode, not on the
            // move animation.
            return if (AnimatableState.matches(mode, AnimatableState.defaultMode())) {
                val xValue = if (autoStart) PhysicsUtil.xValue(vector) else 0f
                val yValue = if (flag) PhysicsUtil.yValue(vector) else 0f
                // x goes into the high 32 bits, y into the low 32 bits
                PhysicsUtil.fromPacked(
                    xValue.toBits().toLong() shl 32 or (yValue.toBits().toLong() and 0xffffffffL)
                )
            } else PhysicsUtil.zero()
        }

        /**
         * The final value is always zero, for any play time and mode.
         */
        override fun getFinal(playTimeNanos: Long, mode: Int): Long = PhysicsUtil.zero()
    }
}
