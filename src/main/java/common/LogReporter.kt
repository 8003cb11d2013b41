/*
 * Contract for a log sink that can be reset, switched on or off, and given messages.
 */
package common

interface LogReporter {
    fun reset()

    fun report(message: String)

    fun setEnabled(enabled: Boolean)

    fun log(logger: Logger, message: String)
}
