/* Stand-ins for renamed CameraX camera2 internals (the capture pipeline's torch task and result listener) that the
 * camera pieces in o/ name; camera-camera2 1.5.3 keeps them package-private. Only the members those pieces call. */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter

class CapturePipeline {
    /** Turns the torch on through the camera's torch control. */
    class TorchTask(@JvmField val cameraController: CameraController)

    class CameraController(@JvmField val torchControl: TorchControl)

    /** Sets the torch and completes the request once it is set. */
    class TorchControl {
        @JvmField var torchOn = false

        fun enableTorch(completer: CallbackToFutureAdapter.Completer<Void>, on: Boolean) {
            torchOn = on
            completer.set(null)
        }
    }

    /** Waits for a capture result; its completer finishes the waiting future. */
    class ResultListener {
        @JvmField var completer: CallbackToFutureAdapter.Completer<Any?>? = null
    }
}
