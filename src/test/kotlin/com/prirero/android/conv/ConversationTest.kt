package com.prirero.android.conv

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.conversation.ConversationNavFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/**
 * Job 36: `opennav` of a conversation_nav doc opens the chat thread (ConversationNavFragment) with the messages its data
 * source loads from the event node; a reply typed in and sent runs the doc's send-message script with the message.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val json = ObjectMapper()

    @Before
    fun startServer() {
        server = StubServer.start()
        val event = PrireRoEvent(eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", actCode = "DEMO",
            authKey = "demo-auth-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p1")
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
    }

    @After
    fun stopServer() {
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        server.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun opennavShowsTheThreadsMessagesAndSendsAReply() {
        NavDocStore.instance.setAllNavs(mapOf("chat-c1" to json.readValue(CHAT_DOC, Map::class.java)))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"chat-c1"}""")
            )
            ShadowLooper.idleMainLooper()
            lateinit var fragment: ConversationNavFragment
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_conversation, activity.navController.currentDestination?.id)
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                fragment = host.childFragmentManager.primaryNavigationFragment as ConversationNavFragment
            }
            idleUntil { fragment.adapter.itemCount == 2 }
            assertEquals(2, fragment.adapter.itemCount)
            assertEquals("See you at the keynote", fragment.adapter.getLastItem().body)

            scenario.onActivity {
                val reply = fragment.requireView().findViewById<View>(R.id.action_edit_text)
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

    private companion object {
        const val CHAT_DOC = """{"_id":"chat-c1","navtype":"conversation_nav","title":"Chat","chat_name":"Bob",
            "ds":{"type":"url","method":"get","url":"/chats/c1"},
            "_ds_ctx":{"conversation_id":"c1","participants":{"p1":"Me","p2":"Bob"}},
            "render":{"navtype":"conversation_row","mapping":{"message_id":"{{message_id}}","sender_pid":"{{sender_pid}}","body":"{{body}}","sent_at":"{{sent_at}}"}},
            "actions":{"send_message":{"path":"chats/send-message"}}}"""
    }
}
