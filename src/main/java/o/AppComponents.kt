package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app's component facade (home of the `AppComponents` names in `o`, `common`, `library`): the
 * Application starts it once; callers reach the app-wide pieces through it. Parts add the accessors
 * their callers use.
 */
class AppComponents private constructor() {

    @Volatile
    var started: Boolean = false
        private set

    /** Called by the Application once its own set-up is done. */
    fun start() {
        started = true
    }

    companion object {
        private val instance = AppComponents()

        /** The app-wide scope that outlives screens (work started from presenters). */
        @JvmStatic
        val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        @JvmStatic
        fun getInstance(): AppComponents = instance
    }
}
