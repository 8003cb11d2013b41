/*
 * Suspending contract: handle an event given a callback, and answer confirm with a Boolean.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent

interface EventActionHandler {
    suspend fun handle(event: PrireRoEvent, onDoActionNow: () -> Unit)
    suspend fun confirm(): Boolean
}
