package com.prirero.android.conv

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.modules.meeting.NewMeetingNavUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/**
 * Job 38: `opennav` of a newmeeting_nav doc opens the new-meeting form (NewMeetingNavUi); the title typed in and
 * "create" run the doc's action_button script on the event node with the meeting's fields.
 */
@RunWith(RobolectricTestRunner::class)
class NewMeetingTest {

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
    fun opennavShowsTheFormAndCreateRunsTheMeetingScript() {
        NavDocStore.instance.setAllNavs(mapOf("new-meeting" to json.readValue(MEETING_DOC, Map::class.java)))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"new-meeting"}""")
            )
            ShadowLooper.idleMainLooper()
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_new_meeting, activity.navController.currentDestination?.id)
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                val form = (host.childFragmentManager.primaryNavigationFragment as NewMeetingNavUi).requireView()
                form.findViewById<TextInputLayout>(R.id.titleTextInputLayout).editText!!.setText("Stand design review")
                form.findViewById<View>(R.id.createButton).performClick()
            }
            val created = { json.readTree(server.data.get("app_script_calls") ?: "[]").filter { it.path("path").asText() == "meetings/create" } }
            idleUntil { created().isNotEmpty() }
            assertEquals(1, created().size)
            assertEquals("Stand design review", created()[0].path("body").findValue("title")?.asText())
        }
    }

    private companion object {
        const val MEETING_DOC = """{"_id":"new-meeting","navtype":"newmeeting_nav","title":"New meeting","search_on_demand":true,
            "durations":{"_id":"durations","ds":{"type":"enum","source":[{"duration":30,"title":"30 minutes"}]},"render":{"mapping":{"title":"{{title}}"}}},
            "actions":{"action_button":{"path":"meetings/create"}}}"""
    }
}
