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
}
