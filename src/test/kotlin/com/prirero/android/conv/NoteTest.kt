package com.prirero.android.conv

import android.content.Intent
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.notes.NoteNavUi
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
 * Job 39: `opennav` of a note_nav doc without a doc id opens a new note (NoteNavUi) on its parent document; the text
 * typed in is saved, on leaving the screen, through the doc's save script on the event node.
 */
@RunWith(RobolectricTestRunner::class)
class NoteTest {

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
    fun opennavOpensANewNoteAndLeavingSavesItsText() {
        NavDocStore.instance.setAllNavs(mapOf("note-new" to json.readValue(NOTE_DOC, Map::class.java)))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"note-new"}""")
            )
            ShadowLooper.idleMainLooper()
            scenario.onActivity { activity ->
                assertEquals(R.id.fragment_note, activity.navController.currentDestination?.id)
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                val note = (host.childFragmentManager.primaryNavigationFragment as NoteNavUi).requireView()
                note.findViewById<EditText>(R.id.notes_edit_text_bottom).setText("Ask about the booth layout")
                activity.onBackPressedDispatcher.onBackPressed()
            }
            val saved = { json.readTree(server.data.get("app_script_calls") ?: "[]").filter { it.path("path").asText() == "notes/save" } }
            idleUntil { saved().isNotEmpty() }
            assertEquals(1, saved().size)
            val note = saved()[0].path("body")
            assertEquals(note.toString(), "session-1", note.findValue("parent_doc_id")?.asText())
            assertEquals(note.toString(), "Ask about the booth layout", note.findValue("text")?.asText())
        }
    }

    private companion object {
        const val NOTE_DOC = """{"_id":"note-new","navtype":"note_nav","title":"Note","parent_doc_id":"session-1",
            "features":{"allow_rich_media_text":true},"actions":{"save":{"path":"notes/save"}}}"""
    }
}
