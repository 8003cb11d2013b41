package o

import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * The callback runs in the caller's coroutine, after findEvent returns, when the event is stored.
 */
internal suspend fun EventMonitor.loadEvent(eid: String, pid: String, callback: (PrireRoEvent)->Unit) {
    eventMapper.findEvent(eid, pid)?.let(callback)
}
