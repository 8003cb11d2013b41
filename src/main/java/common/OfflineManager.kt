package common

import app.AppScopes
import app.ConnectionEvent
import app.ConnectivityMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import o.ServiceLocator

/**
 * The offline dialog's view of connectivity, handed on to [ConnectivityMonitor]: [statusFlow] tells
 * each connection lost (OFFLINE) or regained (ONLINE) from now on, [refresh] checks the event's node
 * again. [offlinePending] records a lost connection whose dialog could not be shown (the activity's
 * state was already saved). As the dialog's logger it runs its log actions in [scope].
 */
class OfflineManager(private val monitor: ConnectivityMonitor) {

    val scope: CoroutineScope get() = AppScopes.applicationScope

    @Volatile
    var offlinePending: Boolean = false

    fun statusFlow(): Flow<OfflineStatus> = monitor.observeEvents().map {
        if (it == ConnectionEvent.Lost) OfflineStatus.OFFLINE else OfflineStatus.ONLINE
    }

    fun refresh() {
        monitor.checkServer()
    }

    companion object {
        @Volatile
        private var manager: OfflineManager? = null

        /** One manager per connectivity monitor (each app start builds a new monitor). */
        @JvmStatic
        fun get(): OfflineManager {
            val monitor = ServiceLocator.connectivityMonitor()
            return manager?.takeIf { it.monitor === monitor } ?: OfflineManager(monitor).also { manager = it }
        }

        @JvmStatic
        fun logger(): OfflineManager = get()
    }
}
