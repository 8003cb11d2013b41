/* Stand-in for okio-internal helpers that the bundled okio piece common/SocketWatchdog.kt names (internal to okio, so the
   served okio has no public copy): a plain replacement with only the members the tree's code calls. */
package common

import java.util.logging.Logger

object IoSupport {
    private val logger: Logger = Logger.getLogger("okio.Okio")

    fun logger(): Logger = logger

    /** An AssertionError that Android throws from a socket that is already closed ("getsockname failed"). */
    fun isIgnorable(error: AssertionError): Boolean =
        error.cause != null && error.message?.contains("getsockname failed") == true
}
