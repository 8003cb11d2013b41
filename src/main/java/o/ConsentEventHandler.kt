/*
 * On a successful fetch, stores the event id and time on the manager, posts to refreshed, and
 * broadcasts an update when readSetting no longer equals expected.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import org.joda.time.DateTime

internal class ConsentEventHandler(private val manager: EventUpdateManager, private val expected: Any?) : (PrireRoEvent) -> Unit {
    override fun invoke(invoke: PrireRoEvent) {
        manager.eventId = invoke.eid
        manager.lastConsentTime = DateTime.now()
        manager.refreshed.postValue(true)

        if (EventUpdateManager.readSetting() != expected) {
            EventUpdateManager.sendUpdate()
        }
    }
}
