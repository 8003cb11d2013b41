/*
 * Receives Firebase push messages, copies their data into a Bundle and picks one MessageHandler
 * for them. Messages with a json_content string are parsed and routed by notification type, and
 * others go to FunctionPushHandler. The chosen handler's handle() is called at once. New tokens
 * trigger a device status update and a log entry.
 */
package o

import android.os.Bundle
import app.EventRemovalHandler
import app.FunctionPushHandler
import app.LiveAppScriptPushHandler
import app.UnknownPushHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.models.DeviceStatus
import com.prirero.android.services.gcm.NotificationType
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.EventRemovalContent
import com.prirero.android.services.gcm.content.InAppNotificationContent
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import core.MessageHandler

class PushMessageService : FirebaseMessagingService() {
	override fun onMessageReceived(message: RemoteMessage) {
		// Messages without a data payload are dropped here, so no handler runs for them.
		if (message.data.isEmpty()) {
			return
		}

		val bundle = Bundle()
		val data: Map<String, String> = message.data
		for ((key, value) in data) bundle.putString(key, value)

		val json = bundle.getString("json_content")
		// No "json_content" goes to FunctionPushHandler (its "events" are function URIs); an
		// unlisted type goes to UnknownPushHandler.
		val handler: MessageHandler = if (json != null) {
			// The casts below assume parseContent returns the content subclass matching its
			// notificationType; a mismatch throws ClassCastException out of onMessageReceived.
			val content = MessageHandler.parseContent(json)
			when (content.notificationType) {
				NotificationType.EVEN_REMOVAL -> EventRemovalHandler(content as EventRemovalContent)

				NotificationType.LIVE_APP_SCRIPT -> LiveAppScriptPushHandler(content as LiveAppScriptContent)

				NotificationType.DISPLAY_NOTIFICATION -> AppScriptsPushHandler(content as DisplayMessageContent)

				NotificationType.IN_APP_NOTIFICATION -> InAppNotificationStartedEvent(content as InAppNotificationContent)

				else -> UnknownPushHandler(bundle)
			}
		} else {
			FunctionPushHandler(bundle)
		}
		handler.handle()
	}

	override fun onNewToken(token: String) {
		super.onNewToken(token)
		// Refreshes the stored device status whenever Firebase issues a new token.
		DeviceStatus.updateDeviceStatusDocument()
		AppLogger.log("FCM token received")
	}
}
