/*
 * Reacts to an event becoming active by running the stored live app scripts for that event, then
 * cancelling the notification tied to its event and person ids.
 */
package o

import android.app.NotificationManager
import android.content.Context
import app.LiveAppScriptPushHandler
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.TargetEventInfo
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.services.gcm.content.NotificationContent

class NotificationCanceller internal constructor(
    private val helper: NotificationHelper,
    private val content: NotificationContent<LiveAppScriptContent.LiveAppScriptsData>
) : EventMonitor.Listener {
    override fun onEventActive(prireRoEventData: PrireRoEvent) {
        LiveAppScriptPushHandler.executeStored(prireRoEventData)
        val info: TargetEventInfo = content
        // contentHashCode hashes both ids in order, so the same eventId and personId always
        // produce the same notification id.
        val notificationId = arrayOf(
            info.eventId,
            info.personId
        ).contentHashCode()
        val manager =
            sample.current().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(notificationId)
    }

}
