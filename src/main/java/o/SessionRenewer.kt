package o

import com.prirero.android.domain.data.model.PrireRoEvent

/** Renews the attendee's session on the event's node ([SessionRenewal]). */
interface SessionRenewer {
    /** Renews the session of the stored event, if there is one; false when it had to be torn down. */
    suspend fun renewIfNeeded(): Boolean

    /** Renews the session of [event]; [onFailure] runs when the node keeps refusing it. */
    suspend fun renew(event: PrireRoEvent, onFailure: (() -> Unit)?)
}
