/*
 * Process-wide switch, off at start, read and set atomically from any thread.
 */
package o

import java.util.concurrent.atomic.AtomicBoolean

object EnabledFlag {
    private val enabled: AtomicBoolean = AtomicBoolean(false)

    @JvmStatic
    val isEnabled: Boolean get() = enabled.get()

    @JvmStatic
    fun setEnabled(enabled: Boolean) = EnabledFlag.enabled.set(enabled)
}
