package o

import java.net.NetworkInterface

/** The device's Wi-Fi MAC address (interface wlan0), as "aa:bb:…"; null when the system does not give it. */
object MacAddressProvider {
    @JvmStatic
    fun getMacAddress(): String? = runCatching {
        NetworkInterface.getByName("wlan0")?.hardwareAddress?.joinToString(":") { "%02x".format(it) }
    }.getOrNull()
}
