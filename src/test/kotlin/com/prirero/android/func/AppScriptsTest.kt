package com.prirero.android.func

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.prirero.android.launchApp
import com.prirero.android.alertMessage
import com.prirero.android.waitFor
import shared.NavDocStore
import stubs.server.StubServer

/** App scripts run by the app's executor — on the device when a local action handles them, else on the event's node. */
@RunWith(RobolectricTestRunner::class)
class AppScriptsTest {

    /**
     * A fresh server is started before each test, so recorded calls never carry over between
     * tests.
     */
    private lateinit var server: StubServer
    /**
     * Holds the target of every EXECUTE_PRIRERO_FUNCTION broadcast seen while registered, in
     * order, including broadcasts the test sends itself.
     */
    private val targets = ArrayList<String>()
    private val mapper = ObjectMapper()

    @Before
    fun start() {
        server = StubServer.start()
        broadcasts().registerReceiver(receiver, IntentFilter("com.prirero.android.EXECUTE_PRIRERO_FUNCTION"))
    }

    @After
    fun stop() {
        broadcasts().unregisterReceiver(receiver)
        server.close()
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) { targets += intent.getStringExtra("target")!! }
    }

    private fun broadcasts() = LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext<Context>())

    /** The event as EventUpdateManager.applyEvent applies it: saved, its config taken, its navs stored. */
    private fun applyEvent(localNavigation: Boolean, blockedKeys: List<String> = emptyList(), navs: Map<String, Any> = emptyMap(),
                           settings: Map<String, Any>? = null) {
        // blocked_keys lists keys the device may not read; the morsel-visibility test shows a
        // script that would read one gives no local result. The event's user company and email are
        // the values that script matches.
        val manifest = mapOf("local-navigation" to mapOf("enabled" to mapOf("android" to localNavigation), "version" to "1.0.0",
            "blocked_keys" to blockedKeys))
        val event = PrireRoEvent(eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", actCode = "DEMO",
            authKey = "demo-auth-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p1",
            config = mapOf("manifest" to manifest), user = mapOf("company" to "ACME", "email" to "a@acme.test"), eventSettings = settings)
        // saveEvent is suspending, so it is run blocking on IO. The config update reads the same
        // event, and setAllNavs replaces the stored navs with the given map, which is empty by
        // default.
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        AppComponents.configurationManager().update(event.dynamicExtensions, event.config)
        NavDocStore.instance.setAllNavs(navs)
    }

    /**
     * Takes only the first value of the executor's flow and treats null as an empty map. Idling
     * the main looper afterwards delivers any broadcasts the script posted to the receiver before
     * the test looks at targets.
     */
    private fun run(path: String, params: Map<String, Any?>): Map<String, Any?> {
        val result = runBlocking {
            AppComponents.appScriptsExecutor().executeAppScriptFlow<Map<String, Any?>?>(AppScriptInfo(path, params)).first()
        }
        shadowOf(Looper.getMainLooper()).idle()
        return result ?: emptyMap()
    }

    /**
     * Null when the node was never called, which the local-action tests rely on.
     */
    private fun calls() = server.data.get("app_script_calls")?.let { mapper.readTree(it) }

    /** The params of a prirero:// function target (its query is the URL-encoded JSON params). */
    private fun params(target: String): Map<*, *> =
        mapper.readValue(Uri.decode(target.substringAfter('?')), Map::class.java)

    @Test
    fun scriptWithALocalActionRunsOnTheDeviceAndItsEventsBecomeFunctions() {
        applyEvent(localNavigation = true)

        // _nav_id is passed so the opened nav can record it as its parent.
        run("actions/edit-profile", mapOf("_nav_id" to "nav_home"))

        assertNull(calls()) // the node was not asked
        // Exactly one function was broadcast, and it is the opennav target for the profile editor.
        assertEquals(1, targets.size)
        assertTrue(targets[0].startsWith("prirero://opennav?"))
        val params = params(targets[0])
        // model_id equals the saved event's pid, p1, so the local action fills it from the event
        // rather than from the params.
        assertEquals(mapOf("model_id" to "p1"), params["page_params"])
        assertEquals("nav_home", params["_parent_nav_id"])
        assertEquals(true, params["modal"])
    }

    @Test
    fun scriptWithoutALocalActionRunsOnTheEventNodeWithTheEventsKey() {
        applyEvent(localNavigation = true)
        // The script is started by a broadcast rather than run(), so the app must be launched to
        // receive it, and the node's answer is shown as an alert.
        launchApp().use { scenario ->
            broadcasts().sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                .putExtra("target", """prirero://runscript?{"path":"business-cards/send-request","params":{"peerId":"p2"}}"""))

            waitFor(scenario) { alertMessage(it) == "Request sent" } // the node's answer's event, on screen
            // Exactly one node call, carrying the event's eid, its authKey as key, and the script
            // params as body.
            val call = calls()!!.single()
            assertEquals("demo-event", call.path("eid").asText())
            assertEquals("business-cards/send-request", call.path("path").asText())
            assertEquals("demo-auth-key", call.path("key").asText())
            assertEquals("p2", call.path("body").path("peerId").asText())
        }
    }

    @Test
    fun localActionsRunOnlyWhenTheEventsManifestEnablesLocalNavigation() {
        applyEvent(localNavigation = false)

        // The same script that ran locally in the first test now goes to the node, whose stub
        // answer is returned unchanged.
        val response = run("actions/edit-profile", emptyMap())

        assertEquals(mapOf("handled_by" to "node"), response)
        assertEquals("actions/edit-profile", calls()!![0].path("path").asText())
        assertTrue(targets.isEmpty())
    }

    @Test
    fun morselVisibilityDecidesOnTheDeviceUnlessItWouldReadABlockedKey() {
        // The local executor is called directly; a null result means it did not decide on the
        // device.
        val local = AppComponents.appScriptsExecutor().localAppScriptsExecutor
        // targets and exceptions are JSON strings. The target's company matches the event user's
        // company and the exception's email differs from the user's, so the result is the data
        // with visible set to true.
        val info = AppScriptInfo("actions/morsel-visibility",
            mapOf("targets" to "[{\"company\":\"ACME\"}]", "exceptions" to "[{\"email\":\"other@acme.test\"}]", "data" to mapOf("id" to "m1")))

        applyEvent(localNavigation = true)
        assertEquals(mapOf("id" to "m1", "visible" to true), local.executeSourceLoadLocally<Map<String, Any?>>(info))

        // With email blocked the script would need a blocked key to check exceptions, so it gives
        // null and leaves the decision to the node.
        applyEvent(localNavigation = true, blockedKeys = listOf("email"))
        assertNull(local.executeSourceLoadLocally<Map<String, Any?>>(info))
    }

    @Test
    fun openDocumentBuildsTheHomeFeedOnTheDeviceAndLeavesOtherDocumentsToTheNode() {
        // nav_feed is a blocks_list_nav and nav_doc a document_nav; the home-feed setting supplies
        // the banner the feed's header is built from.
        applyEvent(localNavigation = true, navs = mapOf(
            "nav_feed" to mapOf("_id" to "nav_feed", "navtype" to "blocks_list_nav", "title" to "Feed"),
            "nav_doc" to mapOf("_id" to "nav_doc", "navtype" to "document_nav")),
            settings = mapOf("home-feed" to mapOf("banner" to "https://cdn.acme.test/banner.png")))
        val local = AppComponents.appScriptsExecutor().localAppScriptsExecutor

        // !! asserts the feed was built locally, and its events must hold exactly one presentNav.
        val feed = local.executeAppScriptFlowLocally(AppScriptInfo("actions/open-document", mapOf("id" to "nav_feed")))!!
        @Suppress("UNCHECKED_CAST")
        val event = (feed["events"] as List<Map<String, Any?>>).single()
        assertEquals("presentNav", event["method"])
        assertEquals(true, (event["params"] as Map<*, *>)["searchable"])
        assertEquals("Feed", (event["params"] as Map<*, *>)["title"])
        // The event's banner heads the feed, which gave no header of its own.
        assertEquals(mapOf("image_url" to "https://cdn.acme.test/banner.png"), (event["params"] as Map<*, *>)["parallax_header"])

        // A document_nav is not built on the device, so the local executor gives null.
        assertNull(local.executeAppScriptFlowLocally(AppScriptInfo("actions/open-document", mapOf("id" to "nav_doc"))))
    }

    /** The home launcher opens the feed its setting names though the theme has no entry for its home nav (read under the key ""). */
    @Test
    fun homeLauncherOpensTheFeedEvenWhenTheThemeHasNoEntryForItsHomeNav() {
        // The home-launcher setting names nav_feed by fp_ext_id.
        applyEvent(localNavigation = true, navs = mapOf(
            "nav_feed" to mapOf("_id" to "nav_feed", "navtype" to "blocks_list_nav", "title" to "Feed", "" to "nav_home")),
            settings = mapOf("home-launcher" to mapOf("item" to mapOf("fp_ext_id" to "nav_feed"))))
        val local = AppComponents.appScriptsExecutor().localAppScriptsExecutor

        val launched = local.executeAppScriptFlowLocally(AppScriptInfo("actions/home-launcher", emptyMap()))

        // The launcher's result carries the opened feed under response, so its title must be the
        // feed's.
        assertEquals("Feed", (launched?.get("response") as? Map<*, *>)?.get("title"))
    }
}
