package app

import kotlinx.coroutines.CoroutineScope
import o.AppCoroutines
import o.NoOpSignal
import o.Signal

/** The app-wide scope and signal [EventRepository] is built with by default. */
object AppScopes {
    @JvmStatic
    val applicationScope: CoroutineScope get() = AppCoroutines.scope

    @JvmStatic
    fun defaultSignal(): Signal = NoOpSignal
}
