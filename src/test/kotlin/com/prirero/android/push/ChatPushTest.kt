/*
 * Feeds chat pushes to a PushMessageService built by Robolectric and checks where each one ends
 * up. Each test saves an active event that points at a StubServer, passes a RemoteMessage whose
 * json_content holds the push, then polls while idling the main looper. The first test listens for
 * the local broadcast notify_or_reload_conversation. The second seeds a canned script answer on
 * the stub server, reads the call that was recorded and checks that no system notification was
 * posted. @After closes the server and deletes the current event, so the next test starts without
 * it.
 */
package com.prirero.android.push

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.PushMessageService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** A chat-message push whose handle-message script is the chat's own is handed to the open conversation; another runs on the node, whose answer decides the notification. */
@RunWith(RobolectricTestRunner::class)
class ChatPushTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * JUnit makes a new instance for each test, so each test starts its own server here.
     */
    private val server = StubServer.start()

    @After
    fun removeEvent() {
        server.close()
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().let { it.deleteEvent(it.currentEvent) } }
    }

    @Test
    fun chatPushReachesTheConversationInsteadOfANotification() {
        runBlocking(Dispatchers.IO) {
            AppComponents.eventRepository().saveEvent(
                PrireRoEvent(eid = "chat-event", pid = "p1", actCode = "CHAT", authKey = "k", nodeUrl = server.baseUrl(), isActiveEvent = true)
            )
        }
        // The handle_message_app_script path chats/handle-new-message-from-push is the case that
        // is handed to the conversation instead of the node.
        val json = """{"notification_type":"display_notification","event_id":"chat-event",
            "person_id":"p1","data":{"notification_group_id":"g1","message":{"title":"Ana","body":"Hello"},
            "notification_app_script":{"path":"chats/open"},"handle_message_app_script":{"path":"chats/handle-new-message-from-push"}}}"""
        val received = ArrayList<Intent>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { received += intent }
        }
        // The receiver is registered before the push is sent, so a broadcast posted at once is not
        // missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter("notify_or_reload_conversation"))

        Robolectric.buildService(PushMessageService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf("json_content" to json)).build())
        // Polls for up to 5 s, sleeping and idling the main looper so work posted by the service
        // gets to run.
        val deadline = System.currentTimeMillis() + 5000
        while (received.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The receiver is unregistered before the assertions, so a failing check does not leave it
        // registered.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        // Exactly one broadcast is expected, and its message_info carries the push's body text
        // "Hello".
        assertEquals(1, received.size)
        assertTrue(received[0].getStringExtra("message_info")!!.contains("Hello"))
    }

    @Test
    fun anotherHandleMessageScriptRunsOnTheNodeAndItsAnswerKeepsTheNotificationAway() {
        runBlocking(Dispatchers.IO) {
            AppComponents.eventRepository().saveEvent(
                PrireRoEvent(eid = "chat-event", pid = "p1", actCode = "CHAT", authKey = "k", nodeUrl = server.baseUrl(), isActiveEvent = true)
            )
        }
        // app_scripts is keyed by event id and then script path; the response true is the answer
        // that keeps the notification away.
        server.data.put("app_scripts", """{"chat-event":{"chats/mute-check":{"response":true,"events":[]}}}""")
        val json = """{"notification_type":"display_notification","event_id":"chat-event",
            "person_id":"p1","data":{"notification_group_id":"g2","message":{"title":"Ana","body":"Muted"},
            "notification_app_script":{"path":"chats/open"},"handle_message_app_script":{"path":"chats/mute-check","params":{"chat":"c1"}}}}"""
        Robolectric.buildService(PushMessageService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf("json_content" to json)).build())
        val deadline = System.currentTimeMillis() + 5000
        // The stub server records app_script_calls when the service calls a script; null means no
        // call has arrived yet.
        while (server.data.get("app_script_calls") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The first recorded call carries the script path, the event's authKey "k" as key, and the
        // push's params under body.params.
        val call = ObjectMapper().readTree(server.data.get("app_script_calls"))[0]
        assertEquals("chats/mute-check", call.path("path").asText())
        assertEquals("k", call.path("key").asText())
        assertEquals("c1", call.path("body").path("params").path("chat").asText())
        // The node's answer (true) is read: no notification is shown.
        repeat(15) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // After the extra idling, the shadow NotificationManager must hold no notifications at
        // all.
        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }
}
