package app

import com.prirero.android.domain.data.model.PrireRoEvent
import o.AppComponents

/** What removing an event leaves behind outside its row: the responses cached for it (no foreign key deletes them) and its push token. */
object EventCleanup {
    fun clear(event: PrireRoEvent) {
        AppComponents.database().eventDao().deleteLogs(event.appEIDPID)
        // A removed event gets no more pushes: its push token is unregistered on its node.
        o.PushTokenManager.unregisterToken(event)
    }
}
