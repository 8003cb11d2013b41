package o

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** What the app's start-up code asks of its environment: the application context and whether the device is rooted. */
object AppEnvironment {
    /** The app-wide coroutine scope. */
    @JvmStatic
    val applicationScope: CoroutineScope get() = AppCoroutines.scope

    /** The logger the app's presenters are made with (ServiceLocator.defaultLogger()). */
    @JvmStatic
    fun logger(): SdkLogger = ServiceLocator.defaultLogger()

    @JvmStatic
    fun applicationContext(): Context = sample.current().applicationContext

    /** The application context (MeetingBlockCreator's form). */
    @JvmStatic
    fun get(): Context = applicationContext()

    /** True when an `su` binary stands in one of the places rooting tools put it. */
    @JvmStatic
    fun isJailbroken(): Boolean =
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su")
            .any { File(it).exists() }
}
