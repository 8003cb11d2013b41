package o

import app.EventRepository
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.withContext

/**
 * What the offline-agenda refresh (o.AgendaRefreshCoroutine) reads: the stored event ([eventMapper])
 * and the node's offline agenda ([connectivity]), both through the app's event repository.
 */
open class AgendaRepository(private val events: EventRepository = AppComponents.eventRepository()) {

    fun eventMapper(): EventMapper = EventMapper(events)

    fun connectivity(): Connectivity = Connectivity(events)

    /** The events stored on the device. */
    class EventMapper(private val events: EventRepository) {
        suspend fun findOneById(eid: String, pid: String): PrireRoEvent? = events.findEvent(eid, pid)
    }

    /** The event node. */
    class Connectivity(private val events: EventRepository) {
        /** The offline agenda the node answers at [url], or null when it answers none. */
        @Suppress("UNCHECKED_CAST")
        suspend fun getOfflineAgenda(url: String): Map<String, Any>? = withContext(events.dispatcher) {
            (events.apiClient.get(url, emptyMap()) as? NetworkResult.Success)?.data as? Map<String, Any>
        }
    }
}
