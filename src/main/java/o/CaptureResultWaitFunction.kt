package o

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzef

/**
 * Bridges a capture pipeline task to a future; the no-arg constructor leaves the task null.
 */
class CaptureResultWaitFunction : AsyncTransform, zzef {
    @JvmField
    var pipelineTask: CapturePipeline.PipelineTask? = null

    constructor(pipelineTask: CapturePipeline.PipelineTask) {
        this.pipelineTask = pipelineTask
    }

    internal constructor()

    // On true, waits for a capture result checked against the task; otherwise completes at once with null.
    override fun transform(input: Any?): ResultFuture<*> {
        val task = pipelineTask
        // The input must be a Boolean; a null or another type throws here.
        if (input as Boolean) {
            // The task must be set whenever the input is true, since only this branch dereferences
            // it.
            val timeoutNanos = task!!.timeoutNanos
            val checker = TaskResultCheckers.TaskChecker(task)
            val listener = CapturePipeline.ResultListener(timeoutNanos, checker)
            // Once the listener is on the session callback, later capture results reach the
            // checker; its future is what callers wait on.
            task.cameraControl.sessionCallback.resultListeners.add(listener)
            return listener.future
        }
        return FutureUtils.immediateFuture(null)
    }

    companion object {
        // Animates size changes of the modifier with a default spring and clips it to its bounds.
        @JvmStatic
        fun animateContentSize(uiState: TextFieldStyle): TextFieldStyle {
            val animSpec = AnimationSpecFactory.spring(0.0f, 0.0f, null, 7) as SpringAnimSpec<SizeValue>
            return ModifierComposition.composed(uiState, if (ComposeFlags.isInspectorInfoEnabled()) SignalFlowConfigurer(animSpec, null) else ComposeFlags.noInspectorInfo(), SignalFlowBuilder(null, animSpec))
        }
    }
}
