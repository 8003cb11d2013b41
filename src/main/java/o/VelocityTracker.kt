/*
 * Keeps a ring buffer of the last 20 position and time samples and estimates a fling from the most
 * recent of them. addSample moves the index before writing, so the index always points at the
 * newest sample. estimate walks backwards from there, gathering samples until a time gap is too
 * large, a slot is empty or a full lap is done. It then fits the gathered positions against time
 * on each axis. With fewer than 3 usable samples the velocity is zero.
 */
package o

import kotlin.math.abs

class VelocityTracker {
    /**
     * A null slot means it was never written, and estimate stops walking there.
     */
    val samples: Array<VelocitySample?> = arrayOfNulls<VelocitySample>(VelocityTracker.NUM_SAMPLES)
    private var index = 0
    var startTime: Long = PhysicsUtil.zero()

    fun addSample(position: Long, time: Long) {
        // The first sample lands in slot 1, so slot 0 stays null until the buffer wraps.
        index = (index + 1) % VelocityTracker.NUM_SAMPLES
        samples[index] = VelocitySample(time, position)
    }

    fun estimate(): FlingResult {
        val xs: MutableList<Float> = mutableListOf<Float>()
        val ys: MutableList<Float> = mutableListOf<Float>()
        val ts: MutableList<Float> = mutableListOf<Float>()
        var sample: VelocitySample? = null

        // Start from the latest sample and work backwards.
        val latestSample: VelocitySample? = samples.get(index)

        if (latestSample == null) {
            // No samples have been recorded.
            return FlingResult.zero()
        }

        var lastSample: VelocitySample? = latestSample
        var i: Int = index
        var count = 0

        while (samples.get(i).also({ sample = it }) != null) {
            val dt: Float = (latestSample.time - sample!!.time).toFloat()
            val lastdt: Float = abs(sample!!.time - lastSample!!.time).toFloat()

            // Stop once samples lie too far apart in time.
            if (dt > MAX_DT || lastdt > MAX_SAMPLE_DT) {
                break
            }

            xs.add(PhysicsUtil.xOf(sample!!.position))
            ys.add(PhysicsUtil.yOf(sample!!.position))
            // Times are stored as negative offsets from the newest sample, so the newest sits at 0
            // and one 30 ms older sits at -30.
            ts.add(-dt)

            // Steps back with wraparound: from index 0 the next slot read is 19.
            i = (i - 1).let { i = it; if (it == -1) NUM_SAMPLES - 1 else i }
            count++
            lastSample = sample
            // Capping at one full lap keeps a full buffer from being read twice.
            if (count >= NUM_SAMPLES) {
                break
            }
        }

        // With only 1 or 2 samples, the result still reports the time span and the combined first
        // and last positions.
        if (count < MIN_SAMPLES) {
            return FlingResult(
                PhysicsUtil.zero(),
                1f,
                latestSample.time - lastSample!!.time,
                PhysicsUtil.combine(latestSample.position, lastSample.position)
            )
        }

        // compute the slopes of the lines
        try {
            val fitX: Polynomial = fit(ts, xs)
            val fitY: Polynomial = fit(ts, ys)

            // The second coefficient of each fit is taken as the velocity along that axis.
            val velocityX: Float = fitX.coefficients[1].toFloat()
            val velocityY: Float = fitY.coefficients[1].toFloat()

            // scale multiplies by 1000 and returns the raw float bits; X's bits fill the upper 32
            // bits and Y's bits are masked into the lower 32.
            val velocity: Long = PhysicsUtil.packed(
                scale(velocityX).toLong() shl 32 or (scale(velocityY).toLong() and 0xffffffffL)
            )

            val velocityCoefficient: Float = fitX.scale.toFloat() * fitY.scale

            return FlingResult(
                velocity,
                velocityCoefficient,
                latestSample.time - lastSample!!.time,
                PhysicsUtil.combine(latestSample.position, lastSample.position)
            )
        } catch (e: IllegalArgumentException) {
            // A fit that throws IllegalArgumentException yields the zero result rather than a
            // partial one.
            return FlingResult.zero()
        }
    }

    // Attribute resource ids.
    object Styleable {
        @JvmField
        val attrs = intArrayOf(2130969948, 2130969949)
    }

    companion object {
        const val NUM_SAMPLES: Int = 20

        const val MIN_SAMPLES: Int = 3

        val TIME_UNITS: Int = 1000

        // Maximum distance in time from the latest sample.
        private const val MAX_DT = 100f

        // Maximum distance in time between two consecutive samples.
        private const val MAX_SAMPLE_DT = 40f

        /**
         * For example, scale(0.5f) returns the bit pattern of 500f, not the integer 500.
         */
        fun scale(f: Float): Int {
            return (f * TIME_UNITS)
                .toBits()
        }
    }
}
