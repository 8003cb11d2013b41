package common

import java.net.Inet4Address
import java.net.NetworkInterface

/** The device's own IPv4 address on its active network (not loopback), or "" when it has none. */
object IpAddressProvider {
    @JvmStatic
    fun getIpAddress(): String = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address }?.hostAddress ?: ""
    } catch (e: Exception) {
        ""
    }
}
