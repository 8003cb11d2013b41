package common

import o.NetworkStatus

/** Whether the device is offline right now (no validated network). */
object ConnectivityState {
    @JvmStatic
    fun isOffline(): Boolean = !NetworkStatus.isOnline()
}
