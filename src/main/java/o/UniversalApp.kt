package o

import android.content.pm.PackageManager

/**
 * Whether this build is the universal app (one app for every brand, which the user rebrands): the manifest's
 * meta-data `com.prirero.android.universal_app` (false when absent).
 */
object UniversalApp {
    private const val META_DATA_KEY = "com.prirero.android.universal_app"

    @JvmStatic
    fun isEnabled(): Boolean {
        val context = sample.current()
        @Suppress("DEPRECATION")
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getBoolean(META_DATA_KEY, false) ?: false
    }
}
