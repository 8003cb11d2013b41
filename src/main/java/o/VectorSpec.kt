/*
 * Defines a time-based spec over ValueVector values. Implementers give the duration, the value and
 * the velocity at a time, computed from the initial value, the target and the initial velocity.
 * endVelocity derives the final velocity by evaluating velocityAt at that duration. RequestState
 * is a separate holder for a request's source, wrapped listener, executor, completer, entry and
 * started flag.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.Executor

interface VectorSpec<V : ValueVector> {
    fun isInfinite(): Boolean

    fun durationNanos(initial: V, target: V, initialVelocity: V): Long

    fun velocityAt(
        time: Long,
        initial: V,
        target: V,
        initialVelocity: V
    ): V

    fun valueAt(
        time: Long,
        initial: V,
        target: V,
        initialVelocity: V
    ): V

    /**
     * Result of [velocityAt] at the time returned by [durationNanos].
     */
    fun endVelocity(
        initial: V,
        target: V,
        initialVelocity: V
    ): V {
        return velocityAt(
            durationNanos(initial, target, initialVelocity), initial, target, initialVelocity
        )
    }

    class RequestState() {
        @JvmField
        var completer: CallbackToFutureAdapter.AudioAttributesCompatParcelizer<Int>? = null

        @JvmField
        var entry: RequestSource.Entry? = null

        @JvmField
        var started = false

        @JvmField
        var source: RequestSource? = null

        @JvmField
        var listenerWrapper: ListenerWrapper? = null

        private var executor: Executor? = null

        /**
         * This constructor sets started to false and always wraps the listener, null included, in
         * a new ListenerWrapper.
         */
        constructor(
            source: RequestSource?,
            listener: RequestListener?,
            executor: Executor?
        ) : this() {
            started = false
            this.source = source
            listenerWrapper = ListenerWrapper(listener)
            this.executor = executor
        }
    }
}
