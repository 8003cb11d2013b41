/*
 * Handles an in-app notification by rebroadcasting its name and data as an InAppNotificationIntent
 * through LocalBroadcastManager, so receivers in the same process can react; the data must be a
 * HashMap for the cast to succeed.
 */
package o

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.NotificationHandler
import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.android.services.gcm.content.InAppNotificationContent

class InAppNotificationStartedEvent(notificationContent: InAppNotificationContent) : NotificationHandler<InAppNotificationContent.InAppNotificationData>(notificationContent) {
    override fun handle() {
        val data = content.data
        LocalBroadcastManager.getInstance(sample.current()).sendBroadcast(InAppNotificationIntent(data.notificationName, data.notificationData as HashMap<String, Any>))
    }
}
