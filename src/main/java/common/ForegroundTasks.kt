package common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.AppComponents

/** The work done each time the app comes to the foreground (com.prirero.android.di.ComponentManager.onStart). */
object ForegroundTasks {
    @JvmStatic
    fun start() {
        // The active event is refreshed from its node once its refresh interval has passed (o.EventUpdateManager); one
        // removed since (logout, teardown, lock) is only left in memory and is not joined again.
        AppComponents.scope.launch {
            if (withContext(Dispatchers.IO) { AppComponents.eventRepository().getEvent() } != null) AppComponents.eventUpdateManager().refreshIfNeeded(false)
        }
        // PrireRo events kept while the node could not be reached (key: the event's appEIDPID) go in one batch.
        val repository = AppComponents.eventRepository()
        if (repository.hasEvent()) {
            val key = repository.event.appEIDPID
            AppComponents.scope.launch(Dispatchers.IO) { AppComponents.prireRoTracker().sendBatch(key) }
        }
    }
}
