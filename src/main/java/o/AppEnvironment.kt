package o

import android.content.Context
import java.io.File

/** What the app's start-up code asks of its environment: the application context and whether the device is rooted. */
object AppEnvironment {
    @JvmStatic
    fun applicationContext(): Context = sample.current().applicationContext

    /** True when an `su` binary stands in one of the places rooting tools put it. */
    @JvmStatic
    fun isJailbroken(): Boolean =
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su")
            .any { File(it).exists() }
}
