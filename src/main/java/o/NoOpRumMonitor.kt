package o

import java.net.Inet4Address
import java.net.NetworkInterface

/** The device's own address on its network, sent with the activation forms ("localip"). */
object NoOpRumMonitor {
    /** The first IPv4 address of an interface that is up and not the loopback; empty when there is none. */
    @JvmStatic
    fun getLocalIpAddress(): String = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address }?.hostAddress ?: ""
    } catch (e: Exception) {
        ""
    }
}
