package o

import android.annotation.SuppressLint
import android.provider.Settings

/** The device id the app falls back to while no key name is set (`sample.getUdidOrKey()`). */
object AndroidUDID {
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getUdid(): String =
        Settings.Secure.getString(sample.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
