/*
 * Publishes an in-app notification, taken from the function's parameters, to two places. It goes
 * as a FrontendMessage on the events of AppServices.inAppNotifications(), and as an
 * InAppNotificationIntent through a LocalBroadcastManager bound to sample.instance. Unparsable
 * parameters or a missing name end the call before anything is sent.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.appreload.intents.InAppNotificationIntent
import o.AppServices
import o.FrontendMessage
import o.sample
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal open class PostInAppNotificationFunction : UIPrireRoFunction() {

    /**
     * Jackson fills the private fields from the "name" and "data" JSON keys, and the getters only
     * read them back.
     */
    class InAppNotificationParams {
        @JsonProperty("name")
        private var name: String? = null

        @JsonProperty("data")
        private var notificationData: LinkedHashMap<String, Any?>? = null

        fun getName(): String? {
            return name
        }

        fun getNotificationData(): LinkedHashMap<String, Any?>? {
            return notificationData
        }
    }

    override fun execute(fragment: Fragment) {
        val params = getParameters(InAppNotificationParams::class.java) ?: return // If not valid parameters return early
        val name = params.getName() ?: return
        // Data may be null, since only the name is required.
        val data = params.getNotificationData()

        val notifications = AppServices.inAppNotifications()
        notifications.events
            .tryEmit(FrontendMessage(name, data ?: mapOf()))
        LocalBroadcastManager.getInstance(sample.instance).sendBroadcast(
            InAppNotificationIntent(name, data)
        )
    }

    companion object {
        private const val TAG = "PostInAppNotificationFunction"
    }
}
