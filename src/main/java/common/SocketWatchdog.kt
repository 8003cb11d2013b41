/*
 * Ties an okio AsyncTimeout to a socket. When the timeout fires, timedOut closes the socket, which
 * ends any blocked read or write on it. newTimeoutException reports the expiry as a
 * SocketTimeoutException, keeping any underlying cause.
 */
package common

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import okio.AsyncTimeout

/**
 * Reports timeouts as [SocketTimeoutException] and closes the socket when its timeout fires.
 */
internal class SocketWatchdog(private val socket: Socket) : AsyncTimeout() {

    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        // Chains the original I/O failure so callers still see why the operation stopped.
        cause?.let { ioe.initCause(it) }
        return ioe
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            IoSupport.logger().log(
                Level.WARNING,
                "Failed to close timed out socket $socket",
                e
            )
        } catch (ae: AssertionError) {
            // Assertion errors that IoSupport deems ignorable are only logged; all others
            // propagate.
            if (IoSupport.isIgnorable(ae)) {
                IoSupport.logger().log(
                    Level.WARNING,
                    "Failed to close timed out socket $socket",
                    ae
                )
            } else {
                throw ae
            }
        }
    }
}
