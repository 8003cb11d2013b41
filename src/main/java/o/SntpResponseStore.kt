/*
 * Holds one SNTP response that can be read, replaced or cleared.
 */
package o

import com.lyft.kronos.internal.ntp.SntpClient

interface SntpResponseStore {
    val currentState: SntpClient.Response
    fun update(clock: SntpClient.Response)
    fun reset()
}
