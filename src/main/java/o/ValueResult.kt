package o

/**
 * Holds the callback interface for delivering a value or an error.
 */
interface ValueResult {

  /**
   * Receives either a result value or an error message.
   */
  interface Callback {

    /**
     * Called with the result value.
     */
    fun onValueReady(result: Int)

    /**
     * Called with an error message.
     */
    fun onValueError(errorMessage: String)
  }
}
