package o

import app.EventRepository
import shared.SyncManager

/**
 * What o.MenuViewModel's factory is handed (written from its caller): the app's event, the current session's row
 * filter and the repository that refreshes the event. The session keeps every row: no row check runs in this build
 * (o.OfflineActionChecker is left out), as the offline home shows every stored item.
 */
object DI {
    @JvmStatic
    fun getEventHolder(): EventRepository = AppComponents.eventRepository()

    @JvmStatic
    fun getCurrentSession(): RowFilter = RowFilter { true }

    @JvmStatic
    fun getRepository(): SyncManager = SyncManager.getInstance()
}
