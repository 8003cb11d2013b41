package o

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.models.DeviceStatus
import com.prirero.android.services.gcm.NotificationType
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.EventRemovalContent
import com.prirero.android.services.gcm.content.InAppNotificationContent
import com.prirero.android.services.gcm.content.LiveAppScriptContent

class PushMessageService : BaseMessagingService() {
	override fun onMessageReceived(message: RemoteMessage) {
		// Messages without a data payload are ignored.
		if (message.data.isEmpty()) {
			return
		}

		val bundle = Bundle()
		val data: Map<String, String> = message.data
		// All fields are copied so the dropped-message handlers receive the full payload.
		for ((key, value) in data) bundle.putString(key, value)

		val json = bundle.getString("json_content")
		// No "json_content" goes to ErrorDroppedHandler; an unlisted type goes to
		// LongTaskDroppedHandler.
		val handler: TimingHandler = if (json != null) {
			val content = TimingHandler.Companion.parse(json)
			// Each cast assumes parse returns the content class matching notificationType;
			// otherwise it throws ClassCastException.
			when (content.notificationType) {
				NotificationType.EVENT_REMOVAL -> EventRemovalHandler(content as EventRemovalContent)

				NotificationType.LIVE_APP_SCRIPT -> LiveAppScriptHandler(content as LiveAppScriptContent)

				NotificationType.DISPLAY_MESSAGE -> DisplayMessageHandler(content as DisplayMessageContent)

				NotificationType.IN_APP_NOTIFICATION -> InAppNotificationHandler(content as InAppNotificationContent)

				else -> LongTaskDroppedHandler(bundle)
			}
		} else {
			ErrorDroppedHandler(bundle)
		}
		handler.run()
	}

	override fun onNewToken(token: String) {
		super.onNewToken(token)
		// A new token updates the device status document.
		DeviceStatus.updateDeviceStatusDocument()
		AppLog.log("FCM token received")
	}
}
