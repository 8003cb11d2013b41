package o

import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.android.services.gcm.content.InAppNotificationContent

class InAppNotificationStartedEvent(notificationContent: InAppNotificationContent) : NotificationHandler<InAppNotificationContent.InAppNotificationData>(notificationContent) {
    override fun send() {
        val data = content.data
        // notificationData must be a HashMap at runtime, or this cast throws ClassCastException.
        IntentDispatcher.getInstance().dispatch(InAppNotificationIntent(data.notificationName, data.notificationData as HashMap<String, Any>))
    }
}
