package com.prirero.android.conv

import android.view.View
import android.widget.EditText
import com.acura.travelhq.R
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.ui.views.PrireRoEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.google.firebase.messaging.RemoteMessage
import o.PushMessageService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents

/**
 * `opennav` of a conversation_nav doc opens the chat thread (ConversationNavFragment) with the messages its data
 * source loads from the event node; a reply typed in and sent runs the doc's send-message script with the message, and
 * a chat push (a call starting) reloads the open thread.
 * A newmessage_nav doc's recipient is found by the participant search and the message sent to him.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationTest : OpenedScreenTest() {

    @Test
    fun opennavShowsTheThreadsMessagesAndSendsAReply() {
        // the event's texts as its node serves them, kept with the event: the thread's reply field shows its hint's text
        event.i18n = json.convertValue(json.readTree(server.data.get("events"))["SUMMIT26"]["event"]["i18n"], Map::class.java) as Map<String, Any>
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        openNav("chat-c1", CHAT_DOC).use { scenario ->
            lateinit var fragment: ConversationNavFragment
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_conversation, activity.navController.currentDestination?.id)
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                fragment = host.childFragmentManager.primaryNavigationFragment as ConversationNavFragment
            }
            idleUntil { fragment.adapter.itemCount == 2 }
            assertEquals(2, fragment.adapter.itemCount)
            assertEquals("See you at the keynote", fragment.adapter.getLastItem().body)

            // Bob writes as his call starts: the chat's push reaches the open thread, which asks for the call and reloads.
            val rows = json.readTree(server.data.get("data_sources")) as com.fasterxml.jackson.databind.node.ObjectNode
            (rows.path("demo-event").path("chats/c1") as com.fasterxml.jackson.databind.node.ArrayNode).addObject()
                .put("message_id", "m3").put("sender_pid", "p2").put("body", "Join the call").put("sent_at", 1765780120)
            server.data.put("data_sources", rows.toString())
            Robolectric.buildService(PushMessageService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf("json_content" to
                """{"notification_type":"display_notification","event_id":"demo-event","person_id":"p1","data":{"notification_group_id":"g1",
                "message":{"title":"Bob","body":"Join the call"},"notification_app_script":{"path":"chats/open","params":{"notificationData":{"event_type":"callstart"}}},
                "handle_message_app_script":{"path":"chats/handle-new-message-from-push"}}}""")).build())
            idleUntil { fragment.adapter.getLastItem().body == "Join the call" }
            assertEquals("Join the call", fragment.adapter.getLastItem().body)

            scenario.onActivity {
                val reply = fragment.requireView().findViewById<View>(R.id.action_edit_text)
                assertEquals("Write a reply", reply.findViewById<EditText>(R.id.edit_text).hint.toString())
                reply.findViewById<EditText>(R.id.edit_text).setText("On my way")
                reply.findViewById<View>(R.id.button).performClick()
            }
            val sent = { json.readTree(server.data.get("app_script_calls") ?: "[]").filter { it.path("path").asText() == "chats/send-message" } }
            idleUntil { sent().isNotEmpty() }
            assertEquals(1, sent().size)
            val message = sent()[0].path("body")
            assertTrue(message.toString(), message.toString().contains("On my way"))
            assertTrue(message.toString(), message.toString().contains("c1"))
        }
    }

    /** A new message: the name typed in "to" is looked up by the event's participant search; the pick is sent to. */
    @Test
    fun aNewMessageGoesToTheRecipientPickedFromTheSearch() {
        openNav("new-msg", NEW_MESSAGE_DOC).use { scenario ->
            lateinit var to: android.widget.AutoCompleteTextView
            scenario.onActivity { to = screen(scenario)!!.requireView().findViewById<PrireRoEditText>(R.id.autocompleteContainer).editText; to.setText("bob") }
            idleUntil(clockStepMillis = 200) { to.isPopupShowing }
            scenario.onActivity {
                to.listSelection = 0
                to.performCompletion()
                val message = screen(scenario)!!.requireView().findViewById<View>(R.id.action_edit_text)
                message.findViewById<EditText>(R.id.edit_text).setText("Hi Bob")
                message.findViewById<View>(R.id.button).performClick()
            }
            val sent = { json.readTree(server.data.get("app_script_calls") ?: "[]").filter { it.path("path").asText() == "chats/send-message" } }
            idleUntil { sent().isNotEmpty() }
            assertEquals("Bob Stone", sent().single().path("body").path("message").path("participants").path("p2").asText())
        }
    }

    /** Under a brand's contrast mode the reply field takes the mode's background: the thread opens. */
    @Test
    fun aThreadOpensUnderAContrastMode() {
        try {
            openNav("chat-c1", CHAT_DOC).use { scenario ->
                ContrastModeHelper.instance.readFrom(json.readTree("""{"appearance":"dark","backgroundColor2":"#FF202020"}"""))
                scenario.recreate()
                scenario.onActivity { activity -> assertEquals(R.id.fragment_conversation, activity.navController.currentDestination?.id) }
            }
        } finally {
            ContrastModeHelper.instance.readFrom(json.readTree("{}"))
        }
    }

    private companion object {
        const val NEW_MESSAGE_DOC = """{"_id":"new-msg","navtype":"newmessage_nav","title":"New message","actions":{"send_message":{"path":"chats/send-message"}}}"""

        const val CHAT_DOC = """{"_id":"chat-c1","navtype":"conversation_nav","title":"Chat","chat_name":"Bob",
            "ds":{"type":"url","method":"get","url":"/chats/c1"},
            "_ds_ctx":{"conversation_id":"c1","participants":{"p1":"Me","p2":"Bob"}},
            "render":{"navtype":"conversation_row","mapping":{"message_id":"{{message_id}}","sender_pid":"{{sender_pid}}","body":"{{body}}","sent_at":"{{sent_at}}"}},
            "actions":{"send_message":{"path":"chats/send-message"}}}"""
    }
}
