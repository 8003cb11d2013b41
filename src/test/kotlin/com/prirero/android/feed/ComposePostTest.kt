/*
 * Checks that the compose-post script opens an editor screen and that the editor's Post button
 * sends the typed text. Before each test, a StubServer is started and an event pointing at it is
 * saved with a manifest that enables local navigation for Android. The editor doc is stored as
 * nav_compose_post. The test broadcasts a runscript target carrying a feed_id param, waits until
 * the primary screen is a BlocksNavFragment with an EditText, types into it and taps Post. The
 * server records every script call under app_script_calls; `posts` keeps the feed-ui/create-post
 * ones so their body can be read.
 */
package com.prirero.android.feed

import com.prirero.android.launchApp
import com.prirero.android.idleUntil
import com.prirero.android.waitFor
import java.util.concurrent.TimeUnit
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.BlocksNavFragment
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
 * The feed's compose-post script (`actions/compose-post`, run on the device) opens the event's post editor
 * (nav `nav_compose_post`) with a Post button; the text typed in goes with the feed's params to `feed-ui/create-post`.
 */
@RunWith(RobolectricTestRunner::class)
class ComposePostTest {

    /**
     * Set in `start` and closed in `stop`; a fresh server runs for each test.
     */
    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * One mapper parses both the editor doc and the server's recorded calls.
     */
    private val json = ObjectMapper()

    @Before
    fun start() {
        server = StubServer.start()
        // The manifest travels in the event's config and reaches the configuration manager through
        // `update` below.
        val manifest = mapOf("local-navigation" to mapOf("enabled" to mapOf("android" to true), "version" to "1.0.0"))
        // nodeUrl is the server's base URL, so the app's calls for this event go to the
        // StubServer.
        val event = PrireRoEvent(eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", actCode = "DEMO",
            authKey = "demo-auth-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p1", config = mapOf("manifest" to manifest))
        // runBlocking blocks the test thread until the event is stored, so the app finds it when
        // it launches.
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        AppComponents.configurationManager().update(event.dynamicExtensions, event.config)
        // setAllNavs takes the doc as a Map, so the JSON string is parsed into one.
        NavDocStore.instance.setAllNavs(mapOf("nav_compose_post" to json.readValue(EDITOR_DOC, Map::class.java)))
    }

    @After
    fun stop() {
        // Clears the shared doc store before the server is closed.
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        server.close()
        // as OpenedScreenTest: Compose's queued dispatch runs before Robolectric drops the looper's messages
        repeat(5) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
    }

    /**
     * Returns the primary BlocksNavFragment's view only once it holds the R.id.editText field, and
     * null otherwise, including while a different screen is primary; this lets it serve as a wait
     * condition.
     */
    private fun editor(scenario: ActivityScenario<PrireRoActivity>): View? {
        var view: View? = null
        scenario.onActivity { activity ->
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            view = (host.childFragmentManager.primaryNavigationFragment as? BlocksNavFragment)?.view
        }
        return view?.takeIf { it.findViewById<EditText>(R.id.editText) != null }
    }

    /**
     * With nothing recorded yet, "[]" gives an empty list instead of a parse failure.
     */
    private fun posts(): List<JsonNode> =
        json.readTree(server.data.get("app_script_calls") ?: "[]").filter { it.path("path").asText() == "feed-ui/create-post" }

    @Test
    fun composePostOpensTheEditorAndItsPostButtonSendsTheTextWithTheFeedsParams() {
        launchApp().use { scenario ->
            ShadowLooper.idleMainLooper()
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                .putExtra("target", """prirero://runscript?{"path":"actions/compose-post","params":{"feed_id":"feed-1"}}"""))
            // The first lambda names the primary navigation fragment; the wait ends once `editor`
            // finds the text field.
            waitFor(scenario, { "the screen shown: ${it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment}" }) {
                editor(scenario) != null
            }
            val editor = editor(scenario)!!
            // The hint comes from the hint_edit_text block's content in EDITOR_DOC.
            assertEquals("Write something", editor.findViewById<EditText>(R.id.editText).hint.toString())
            editor.findViewById<EditText>(R.id.editText).setText("Doors open at nine")
            editor.findViewById<View>(R.id.post_button).performClick()

            // The server records the call only after the script runs, so the test polls until it
            // appears.
            idleUntil { posts().isNotEmpty() }
            // `single` fails unless exactly one create-post call was made; its body carries the
            // params sent.
            val post = posts().single().path("body")
            // feed_id comes from the runscript params, not from the editor, and the text comes
            // from the field. `post.toString()` as the message shows the whole body if a check
            // fails.
            assertEquals(post.toString(), "feed-1", post.path("feed_id").asText())
            assertEquals(post.toString(), "Doors open at nine", post.path("text").asText())
        }
    }

    private companion object {
        /**
         * A blocks_nav doc with one hint_edit_text block whose id is "text".
         */
        const val EDITOR_DOC = """{"_id":"nav_compose_post","navtype":"blocks_nav","title":"Post",
            "ds":{"type":"enum","source":[{"id":"text","type":"hint_edit_text","data":{"content":{"hint":"Write something"}}}]}}"""
    }
}
