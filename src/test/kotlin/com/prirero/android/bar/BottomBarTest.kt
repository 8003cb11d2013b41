/*
 * Robolectric tests of the bottom bar fragment (BottomNavigationNavFragment). Each test stores nav
 * docs in NavDocStore, launches the app and goes home the way an event's start does, then polls
 * with waitFor until the bar's menu is built. Tests that need an event save an active one whose
 * nodeUrl is the StubServer and delete it in a finally block. The server's data map is where they
 * set the node's answers (node_info, data_sources) and read the calls the app made
 * (data_source_calls). Docs must be stored before launchHome, because the bar is built from them
 * when home opens.
 */
package com.prirero.android.bar

import com.prirero.android.launchApp
import com.prirero.android.waitFor
import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavOptions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.fragments.EnumNavFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ConnectionState
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.EventUpdateManager
import com.fasterxml.jackson.databind.node.ObjectNode
import o.ServiceLocator
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/** The event's bottom bar (its navigation_bar_nav doc) shows its tabs with their titles and badges below the home; a tab opens its screen. */
@RunWith(RobolectricTestRunner::class)
class BottomBarTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServer() {
        server = StubServer.start()
    }

    @After
    fun stopServer() {
        // Empties the shared doc store so the next test does not start with this test's tabs.
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        server.close()
    }

    /**
     * Replaces every stored doc with those parsed from json, keyed by doc name as the store
     * expects.
     */
    private fun storeNavs(json: String) =
        NavDocStore.instance.setAllNavs(ObjectMapper().readValue(json, Map::class.java) as Map<String, *>)

    /**
     * Launches the app and leaves it on the home destination, returning the scenario for the
     * caller to close.
     */
    private fun launchHome(): ActivityScenario<PrireRoActivity> {
        val scenario = launchApp()
        // Runs the main looper's pending work so the activity is up before navigation.
        ShadowLooper.idleMainLooper()
        // as an event's start does (SyncActivationUseCase): its home
        scenario.onActivity {
            // popUpTo the whole graph, inclusive, leaves home as the only back-stack entry, as
            // after a fresh start.
            it.navController.navigate(R.id.to_fragment_home, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        }
        return scenario
    }

    /**
     * Null while the bar fragment is not yet added or is of another type, which lets waitFor keep
     * polling.
     */
    private fun PrireRoActivity.bar() = supportFragmentManager.findFragmentByTag("bottom_navigation") as? BottomNavigationNavFragment

    @Test
    fun homeShowsTheEventsTabsWithTheirBadgeAndATabOpensItsScreen() {
        // The badge's data source sits under the protector's hidden key, which decodes to nothing ("") in this tree.
        NavDocStore.instance.setAllNavs(ObjectMapper().readValue("""{
            "tabs": {"_id": "tabs", "navtype": "navigation_bar_nav", "title": "Tabs", "ds": {"type": "enum", "source": [
                {"_id": "t1", "title": "Home", "img": "", "actions": [{"method": "presentnav", "params": {"nav_id": "welcome"}}]},
                {"_id": "t2", "title": "Agenda", "img": "", "badge": {"": {"type": "enum", "source": {"title": "Agenda", "icon": "", "badge": 3}}},
                 "actions": [{"method": "presentnav", "params": {"nav_id": "agenda"}}]}]}},
            "welcome": {"_id": "welcome", "navtype": "enum_nav", "title": "Welcome", "headers": [], "elements": []},
            "agenda": {"_id": "agenda", "navtype": "enum_nav", "title": "Agenda", "headers": [], "elements": []}}""",
            Map::class.java) as Map<String, *>)
        // The menu and the badge are filled asynchronously, so the test waits for both: 2 items
        // and a badge of 3 on the second one (fragment_bottom_1).
        launchHome().use { scenario ->
            waitFor(scenario) { (it.bar()?.bottomNavigationView?.menu?.size() ?: 0) == 2 &&
                    it.bar()!!.bottomNavigationView.getBadge(R.id.fragment_bottom_1)?.number == 3 }
            scenario.onActivity {
                val menu = it.bar()!!.bottomNavigationView.menu
                // The titles keep the order of the doc's source list.
                assertEquals(listOf("Home", "Agenda"), (0 until menu.size()).map { i -> menu.getItem(i).title.toString() })
                // The Home tab's source has no badge, so its item shows none.
                assertEquals(null, it.bar()!!.bottomNavigationView.getBadge(R.id.fragment_home))
                it.findViewById<View>(R.id.fragment_bottom_1).performClick()
            }
            // The click's navigation is not immediate, so the test waits for the destination.
            waitFor(scenario) { it.navController.currentDestination?.id == R.id.fragment_bottom_1 }
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                // The host's primary navigation fragment is the screen on show; the cast fails the
                // test if the tab opened anything but an enum screen.
                val screen = host.childFragmentManager.primaryNavigationFragment as EnumNavFragment
                assertEquals("agenda", screen.navDoc.id)
                assertEquals(R.id.fragment_bottom_1, it.bar()!!.bottomNavigationView.selectedItemId)
            }
            // A screen opened from the tab; tapping the tab again goes back to the tab's own screen.
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"welcome"}"""))
            // "welcome" is an enum_nav doc, so it opens on the fragment_enum destination.
            waitFor(scenario) { it.navController.currentDestination?.id == R.id.fragment_enum }
            scenario.onActivity { it.findViewById<View>(R.id.fragment_bottom_1).performClick() }
            // Lets the second tap's navigation run before the destination is checked.
            ShadowLooper.idleMainLooper()
            // The tab brings back its own destination instead of staying on the screen opened from
            // it.
            scenario.onActivity { assertEquals(R.id.fragment_bottom_1, it.navController.currentDestination?.id) }
        }
    }

    /** While the event's node does not answer, a tab whose screen is not on the device is disabled; the first and the last stay enabled. */
    @Test
    fun unreachableNodeDisablesTheTabsWhoseScreenIsNotOnTheDevice() {
        // The active network is given Wi-Fi transport, so the device looks connected while the
        // node is marked down below.
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
        runBlocking(Dispatchers.IO) {
            // An active event pointing at the stub server; the connection check reaches its node.
            AppComponents.eventRepository().saveEvent(
                PrireRoEvent(eid = "demo-event", pid = "p1", actCode = "DEMO", authKey = "demo-auth-key", nodeUrl = server.baseUrl(), isActiveEvent = true))
        }
        // Only "welcome" is stored: the "agenda" and "notes" screens are not on the device.
        // "notes" is the last tab, so only "agenda" (item 1) is expected to turn disabled.
        storeNavs("""{
            "tabs": {"_id": "tabs", "navtype": "navigation_bar_nav", "ds": {"type": "enum", "source": [
                {"_id": "t1", "title": "Home", "img": "", "actions": [{"method": "presentnav", "params": {"_id": "welcome"}}]},
                {"_id": "t2", "title": "Agenda", "img": "", "actions": [{"method": "presentnav", "params": {"_id": "agenda"}}]},
                {"_id": "t3", "title": "Notes", "img": "", "actions": [{"method": "presentnav", "params": {"_id": "notes"}}]}]}},
            "welcome": {"_id": "welcome", "navtype": "enum_nav", "headers": [], "elements": []}}""")
        // The stub node reports itself down, so the check that follows finds the server
        // unreachable.
        server.data.put("node_info", """{"down": true}""")
        try {
            launchHome().use { scenario ->
                ServiceLocator.connectivity().checkServer()
                waitFor(scenario) { ServiceLocator.connectivity().observeState().value == ConnectionState.ServerUnreachable }
                // Waits until all three tabs are built and the middle one is disabled; the enabled
                // state changes after the connection state does.
                waitFor(scenario) { it.bar()?.bottomNavigationView?.menu?.let { menu -> menu.size() == 3 && !menu.getItem(1).isEnabled } == true }
                scenario.onActivity {
                    val menu = it.bar()!!.bottomNavigationView.menu
                    assertTrue(menu.getItem(0).isEnabled)
                    assertTrue(menu.getItem(2).isEnabled)
                }
            }
        } finally {
            // Runs even when an assertion fails, so the saved event does not stay as the current
            // event for later tests.
            runBlocking(Dispatchers.IO) { AppComponents.eventRepository().let { it.deleteEvent(it.currentEvent) } }
        }
    }

    /** An update of the event's data (EventUpdateManager.sendUpdate) loads the bar's items from their source again. */
    @Test
    fun anEventUpdateReloadsTheTabsFromTheirSource() {
        // Rewrites the stub's data_sources so the "tabs" entry under "demo-event" lists one item
        // per title. For example, serveTabs("Home", "Agenda") gives
        // [{"_id":"Home","title":"Home","img":""},{"_id":"Agenda","title":"Agenda","img":""}].
        fun serveTabs(vararg titles: String) {
            val sources = ObjectMapper().readTree(server.data.get("data_sources")) as ObjectNode
            (sources["demo-event"] as ObjectNode).set<ObjectNode>("tabs", ObjectMapper().valueToTree(titles.map { mapOf("_id" to it, "title" to it, "img" to "") }))
            server.data.put("data_sources", sources.toString())
        }
        runBlocking(Dispatchers.IO) {
            AppComponents.eventRepository().saveEvent(
                PrireRoEvent(eid = "demo-event", pid = "p1", actCode = "DEMO", authKey = "demo-auth-key", nodeUrl = server.baseUrl(), isActiveEvent = true))
        }
        serveTabs("Home", "Agenda")
        // The bar's items come from a url data source ("/tabs"), so they follow whatever serveTabs
        // last put on the server.
        storeNavs("""{"tabs": {"_id": "tabs", "navtype": "navigation_bar_nav", "ds": {"type": "url", "method": "get", "url": "/tabs"}}}""")
        // Null until the bar exists; otherwise the menu titles in order.
        fun PrireRoActivity.titles() = bar()?.bottomNavigationView?.menu?.let { menu -> (0 until menu.size()).map { menu.getItem(it).title.toString() } }
        try {
            launchHome().use { scenario ->
                waitFor(scenario) { it.titles() == listOf("Home", "Agenda") }
                serveTabs("Home", "Agenda", "Notes")
                EventUpdateManager.sendUpdate()
                // The new third title appears only after the bar has fetched its source again.
                waitFor(scenario, { "${it.titles()}" }) { it.titles() == listOf("Home", "Agenda", "Notes") }
                // an update that leaves them as they are leaves the bar as it is
                val calls = { ObjectMapper().readTree(server.data.get("data_source_calls")).count { it.path("path").asText() == "tabs" } }
                val before = calls()
                EventUpdateManager.sendUpdate()
                // Waiting for a new call makes sure the second update really reloaded before the
                // bar is checked.
                waitFor(scenario) { calls() > before }
                // A second of main-looper time lets any UI change from that reload land before the
                // assertion.
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
                scenario.onActivity { assertEquals(listOf("Home", "Agenda", "Notes"), it.titles()) }
            }
        } finally {
            // Same cleanup as above, also on failure.
            runBlocking(Dispatchers.IO) { AppComponents.eventRepository().let { it.deleteEvent(it.currentEvent) } }
        }
    }
}
