/*
 * Wraps an EventRepository to save email accounts, compare an eid and pid pair with the stored
 * event, and route listeners to events. Account saving runs on the injected scope and reports back
 * through a callback, while matching suspends the caller. A listener whose event is already
 * current is called once and not stored; others go into the per-event map.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import androidx.collection.ArrayMap
import app.EventRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Reads the stored current event, saves accounts and keeps listeners registered per event.
class EventMonitor private constructor(
    val eventMapper: EventRepository,
    val scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
) {

    /**
     * Keyed by the event itself, so lookups rely on PrireRoEvent equality; each key keeps its
     * listeners in the order they were added.
     */
    val listeners : MutableMap<PrireRoEvent, MutableList<Listener>> = ArrayMap()

    constructor(eventMapper: EventRepository) : this(
        eventMapper,
        ServiceLocator.applicationScope,
        Dispatchers.Main
    )

    fun insertAccount(email: String, name: String, callback: () -> Unit) {
        scope.launch {
            // The invitation token is read inside the coroutine at save time, and the callback
            // runs only after saveAccount returns.
            eventMapper.saveAccount(DBAccount(id = email, type = DBAccount.Type.Email, token = eventMapper.invitationToken.get(), identifier = name))
            callback()
        }
    }

    /**
     * False when no event is stored; otherwise true only when both ids equal the stored event's
     * ids.
     */
    suspend fun matches(eid: String?, pid: String?): Boolean {
        return eventMapper.getEvent()?.let { event ->
            event.eid == eid && event.pid == pid
        } ?: false
    }

    // Calls the listener at once when the event is the active one, otherwise keeps it for that event.
    fun addListener(event: PrireRoEvent, listener: Listener) {
        if (ServiceLocator.eventRepository().hasEvent() && event.appEIDPID == ServiceLocator.eventRepository().currentEvent.appEIDPID) {
            listener.onEventActive(ServiceLocator.eventRepository().currentEvent)
            return
        }
        val list = if (listeners.containsKey(event)) {
            listeners[event]
        } else {
            ArrayList<Listener>().also { listeners[event] = it }
        }
        list?.add(listener)
    }

    interface Listener {
        fun onEventActive(event: PrireRoEvent)
    }
}
