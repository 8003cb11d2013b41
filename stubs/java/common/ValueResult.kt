package common

/** A value the Google Fit stand-in (GoogleFitHelper) hands back later: ready, or an error message. */
object ValueResult {
    interface Callback {
        fun onValueReady(result: Int)
        fun onValueError(errorMessage: String?)
    }
}
