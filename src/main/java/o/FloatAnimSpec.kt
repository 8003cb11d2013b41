/*
 * Float animation specs give the value, the velocity, the total duration and the final velocity
 * from a start value, a target and an initial velocity, with times in nanoseconds.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter

interface FloatAnimSpec: AnimSpec<Float> {
    fun valueAtNanos(timeNanos: Long, initial: Float, target: Float, velocity: Float): Float
    fun velocityAtNanos(timeNanos: Long, initial: Float, target: Float, velocity: Float): Float
    fun durationNanos(initial: Float, target: Float, velocity: Float): Long
    fun endVelocity(initial: Float, target: Float, velocity: Float): Float

    // Turns the torch on once the completer is attached.
    class TorchOnResolver(@JvmField var torchTask: CapturePipeline.TorchTask): CallbackToFutureAdapter.Resolver<Void> {
        /**
         * The returned string only labels the future for debugging; torch control receives the
         * completer to finish it.
         */
        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void>): Any {
            torchTask.cameraController.torchControl.enableTorch(completer, true)
            return "TorchOn"
        }
    }
}
