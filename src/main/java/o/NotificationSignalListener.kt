/*
 * Shows an in-app notification for each received signal whose "notificationPayload" is a map, and
 * ignores signals where it is missing or not a map.
 */
package o

class NotificationSignalListener(listenerId: String, signalType: String)
    : AppWebSocketManager.SignalListener(listenerId, signalType) {

    override fun onSignalReceived(signal: Map<String, Any>) {
        super.onSignalReceived(signal)

        val payload: Map<String, Any>? = signal.get("notificationPayload") as? Map<String, Any>
        payload?.let { checkedPayload ->
            InAppNotificationSender.showNotification(checkedPayload)
        }
    }

}
