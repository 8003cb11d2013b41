package o

/**
 * Receives named arguments one by one.
 */
interface ArgumentSink {
    fun onArgument(key: String, value: String)
}
