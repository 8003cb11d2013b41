package common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.net.Inet4Address
import java.net.NetworkInterface

/** Connectivity receiver: on each change it reports the device's current IPv4 address (when it has one) and the change. */
class Monitor(private val listener: Listener) : BroadcastReceiver() {

    interface Listener {
        fun onIpAddressChanged(ipAddress: String)
        fun onConnectivityChanged()
    }

    override fun onReceive(context: Context, intent: Intent) {
        ipAddress()?.let { listener.onIpAddressChanged(it) }
        listener.onConnectivityChanged()
    }

    private fun ipAddress(): String? = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress
    } catch (e: java.net.SocketException) {
        null
    }
}
