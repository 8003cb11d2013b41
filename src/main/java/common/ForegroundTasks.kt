package common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o.AppComponents

/** The work done each time the app comes to the foreground (com.prirero.android.di.ComponentManager.onStart). */
object ForegroundTasks {
    @JvmStatic
    fun start() {
        // The active event is refreshed from its node once its refresh interval has passed (o.EventUpdateManager).
        AppComponents.eventUpdateManager().refreshIfNeeded(false)
        // PrireRo events kept while the node could not be reached (key: the event's appEIDPID) go in one batch.
        val repository = AppComponents.eventRepository()
        if (repository.hasEvent()) {
            val key = repository.event.appEIDPID
            AppComponents.scope.launch(Dispatchers.IO) { AppComponents.prireRoTracker().sendBatch(key) }
        }
    }
}
