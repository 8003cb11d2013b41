package o

/** A source of step counts (o.GoogleFitStepManager is one); reads answer through a [ValueCallback]. */
interface StepProvider {
    interface ValueCallback {
        fun onValueReady(result: Int)

        fun onValueError(errorMessage: String?)
    }
}

