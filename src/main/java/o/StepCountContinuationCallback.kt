package o

import kotlin.coroutines.Continuation

/** Resumes o.GoogleFitStepManager.awaitSteps with the step count read for [from]..[to], or with the read's error. */
class StepCountContinuationCallback(private val continuation: Continuation<Int>, private val from: Long, private val to: Long) : StepProvider.ValueCallback {
    override fun onValueReady(result: Int) {
        continuation.resumeWith(Result.success(result))
    }

    override fun onValueError(errorMessage: String?) {
        continuation.resumeWith(Result.failure(Exception(errorMessage ?: "no steps for $from..$to")))
    }
}
