package o

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a network connection now. */
object NetworkStatus {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isOnline(): Boolean {
        val manager = sample.current().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The type of the active connection ("wifi", "cellular", "ethernet", "other"), or "none" when offline. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getConnectionType(): String {
        val manager = sample.current().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo ?: return "none"
        if (!info.isConnected) return "none"
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "cellular"
            ConnectivityManager.TYPE_ETHERNET -> "ethernet"
            else -> "other"
        }
    }
}
