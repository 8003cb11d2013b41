/*
 * Passes the stored event, possibly null, and whether activeStatus is nonzero.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent

internal suspend fun EventMonitor.sendActive(callback: (PrireRoEvent?, Boolean)->Unit) {
    val event = eventMapper.getEvent()
    callback(event, (eventMapper.activeStatus() != 0))
}
