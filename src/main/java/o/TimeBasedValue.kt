/*
 * Declares a generic contract over value type T and vector type V, plus a resolver that passes a
 * future's completer to a capture result listener.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter

interface TimeBasedValue<T, V : ValueVector> {
    fun first(): T

    fun get(id: Long): Boolean

    fun hasNext(): Long

    fun hashCode(index: Long): V

    fun values(index: Long): T

    fun remove(): ValueConverter<T, V>

    fun isFinished(): Boolean

    class CompleterResolver() : CallbackToFutureAdapter.Resolver<Any?> {
        @JvmField
        var resultListener: CapturePipeline.ResultListener? = null

        constructor(resultListener: CapturePipeline.ResultListener?) : this() {
            this.resultListener = resultListener
        }

        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
            // The listener must be set beforehand, or the !! throws; the returned string labels
            // the future.
            resultListener!!.completer = completer
            return "waitFor3AResult"
        }
    }
}
