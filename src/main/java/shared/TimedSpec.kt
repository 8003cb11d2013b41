/*
 * Adds a duration and a delay in milliseconds to FiniteSpec. The nested Defaults acts as a
 * CallbackToFutureAdapter resolver: attachCompleter hands the completer to a
 * FiniteSpec.MeteringTask run on the metering control's executor. Its companion offers static
 * evaluate and durationNanos helpers for any TimedSpec.
 */
package shared

import androidx.concurrent.futures.CallbackToFutureAdapter

interface TimedSpec<V : MotionVector> : FiniteSpec<V> {
    fun durationMillis(): Int

    fun delayMillis(): Int

    class Defaults : CallbackToFutureAdapter.Resolver<Any?> {
        @JvmField
        var control: MeteringControl? = null

        @JvmField
        var action: MeteringAction? = null

        constructor(control: MeteringControl?, action: MeteringAction?) {
            this.control = control
            this.action = action
        }

        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
            // control must be set before the future is created. After the no-argument constructor
            // it is null, and this line throws.
            val meteringControl = control!!
            val meteringAction = action
            meteringControl.executor.execute(FiniteSpec.MeteringTask(meteringControl, completer, meteringAction))
            // CallbackToFutureAdapter uses the returned object as the future's debug tag.
            return "startFocusAndMetering"
        }

        constructor()

        companion object {
            @JvmStatic
            fun <V : MotionVector> evaluate(spec: TimedSpec<V>, start: V, end: V, velocity: V): V {
                @Suppress("UNCHECKED_CAST")
                return VectorSpec.DEFAULTS.evaluate(spec as VectorSpec<V>, start, end, velocity) as V
            }

            /** Total duration including the delay, in nanoseconds. */
            @JvmStatic
            fun <V : MotionVector> durationNanos(spec: TimedSpec<V>, start: V, end: V, velocity: V): Long {
                // Example: a duration of 300 and a delay of 50 give 350 × 1,000,000 = 350,000,000
                // nanoseconds. The start, end and velocity arguments do not affect the result.
                return (spec.durationMillis() + spec.delayMillis()) * 1000000L
            }
        }
    }
}
