package com.prirero.android.menu

import com.prirero.android.launchApp
import com.prirero.android.idleUntil
import java.util.concurrent.TimeUnit
import android.content.Intent
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavOptions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.act.FakeAndroidKeyStore
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.spotmanmenu.SpotManMenuComposeFragment
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.SyncRow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.SpotManMenuViewModel
import o.ValueBuffer
import org.joda.time.format.DateTimeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/**
 * The spot-man side menu. The bottom bar's Menu tab presents the menu's doc (given in its action): PresentNavFunction
 * compares the doc's id with the menu id, a hidden string that decodes to "" in this tree, so the menu doc is the one
 * whose `_id` is "". It shows the user's profile, the rows outside the bottom bar and the sync row; a row's tap runs its targets, and
 * the sync row refreshes the event from its node.
 */
@RunWith(RobolectricTestRunner::class)
class SpotManMenuTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private val menu = """
        {"_id":"","navtype":"enum_nav","title":"Menu",
         "headers":[{"_id":"me","render":{"navtype":"profilerow_nav"},"ds":{"type":"enum","source":{},"params":{"subtitle":"company"}},
                     "on":[{"type":"click","target":"prirero://opennav?{\"nav_id\":\"more\"}"}]}],
         "elements":[
           {"_id":"section","render":{"navtype":"spotmansectionheaderrow_nav","mapping":{"title":"{{title}}"}},
            "ds":{"type":"enum","source":{"title":"Event"}}},
           {"_id":"home","in_nav_bar":true,"render":{"navtype":"spotmanitemrow_nav","mapping":{"title":"{{title}}"}},
            "ds":{"type":"enum","source":{"title":"Home"}}},
           {"_id":"sync","render":{"navtype":"syncrow_nav","mapping":{"synced_title":"Sync now"}},
            "ds":{"type":"enum","source":{}}},
           {"_id":"hidden","render":{"navtype":"spotmanitemrow_nav","mapping":{"title":"{{title}}"}},
            "ds":{"type":"enum","source":{"title":"Hidden","visible":false}}},
           {"_id":"agenda","render":{"navtype":"spotmanitemrow_nav","mapping":{"title":"{{title}}"}},
            "ds":{"type":"enum","source":{"title":"More"}},
            "on":[{"type":"click","target":"prirero://opennav?{\"nav_id\":\"more\"}"}]}
         ]}
    """
    private val more = """{"_id":"more","navtype":"enum_nav","title":"More","headers":[],"elements":[]}"""
    private val welcome = """{"_id":"welcome","navtype":"enum_nav","title":"Welcome","headers":[],"elements":[]}"""

    /** The event's bottom bar: Home, and Menu, whose action presents the menu doc (given in the action). */
    private fun tabs() = """{"_id":"tabs","navtype":"navigation_bar_nav","title":"Tabs","ds":{"type":"enum","source":[
        {"_id":"t1","title":"Home","img":"","actions":[{"method":"presentnav","params":{"nav_id":"welcome"}}]},
        {"_id":"t2","title":"Menu","img":"","actions":[{"method":"presentnav","params":$menu}]}]}}"""

    @Before
    fun startServer() {
        FakeAndroidKeyStore.install() // the refresh reads the legal-requirements store (Android keystore)
        server = StubServer.start()
        val event = PrireRoEvent(eid = "expo-2026", pid = "p1", appEIDPID = "expo-2026-p1", actCode = "EXPO2026",
            authKey = "expo-key", nodeUrl = server.baseUrl(), user = mapOf("fname" to "Ada", "lname" to "Lovelace", "company" to "Analytical Engines"))
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        val json = ObjectMapper()
        NavDocStore.instance.setAllNavs(mapOf("tabs" to json.readValue(tabs(), Map::class.java),
            "welcome" to json.readValue(welcome, Map::class.java), "more" to json.readValue(more, Map::class.java)))
    }

    @After
    fun stopServer() {
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        server.close()
        // as OpenedScreenTest: Compose's queued dispatch runs before Robolectric drops the looper's messages
        repeat(5) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
    }

    private fun activations(): Int = ObjectMapper().readTree(server.data.get("activations") ?: "{}").path("expo-2026").size()

    /**
     * Starts the app from its launcher at the event's home, as the event's start does, and taps the bottom bar's Menu tab
     * (its action presents the menu doc); the activity's menu view model.
     */
    private fun openMenu(scenario: ActivityScenario<PrireRoActivity>): SpotManMenuViewModel {
        ShadowLooper.idleMainLooper()
        scenario.onActivity {
            it.navController.navigate(R.id.to_fragment_home, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        }
        var tabs = 0
        idleUntil { scenario.onActivity { tabs = it.bar()?.bottomNavigationView?.menu?.size() ?: 0 }; tabs == 2 }
        scenario.onActivity { it.findViewById<View>(R.id.fragment_bottom_1).performClick() }
        var destination = 0
        idleUntil { scenario.onActivity { destination = it.navController.currentDestination?.id ?: 0 }; destination == R.id.fragment_spotman_menu }
        lateinit var viewModel: SpotManMenuViewModel
        scenario.onActivity { activity ->
            assertEquals(R.id.fragment_spotman_menu, activity.navController.currentDestination?.id)
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            assertTrue(host.childFragmentManager.primaryNavigationFragment is SpotManMenuComposeFragment)
            viewModel = ViewModelProvider(activity as FragmentActivity)[SpotManMenuViewModel::class.java]
        }
        idleUntil { !viewModel.state.value.rows.isNullOrEmpty() }
        // the menu's rows are composed once the composition has taken the built rows
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Sync now").assertExists() }.isSuccess }
        return viewModel
    }

    /** The snackbar shows the signal's text; then its time runs out, so that a next signal can show. */
    private fun snackbar(key: String) = o.Translator.translate(key).let { text ->
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess }
        compose.mainClock.advanceTimeBy(5_000)
    }

    private fun PrireRoActivity.bar() = supportFragmentManager.findFragmentByTag("bottom_navigation") as? BottomNavigationNavFragment

    private fun launch(): ActivityScenario<PrireRoActivity> = launchApp()

    @Test
    fun presentedMenuShowsTheProfileAndRowsAndOpensARowsTarget() {
        launch().use { scenario ->
            val rows = openMenu(scenario).state.value.rows!!
            // headers first, then the elements outside the bottom bar, the sync row parked last
            assertEquals(listOf(ProfileRow::class, HeaderRow::class, ItemRow::class, SyncRow::class), rows.map { it::class })
            assertEquals("Ada Lovelace", (rows[0] as ProfileRow).title)
            assertEquals("p1-photo/photo", (rows[0] as ProfileRow).mediaId)
            assertEquals("Analytical Engines", (rows[0] as ProfileRow).subtitle) // the data source's subtitle key: a user field

            compose.onNodeWithText("Ada Lovelace").assertExists()
            compose.onNodeWithText("Event").assertExists()
            compose.onNodeWithText("Sync now").assertExists()
            compose.onNodeWithText("Home").assertDoesNotExist()
            compose.onNodeWithText("More").performClick()
            idleUntil { scenario.let { s -> var id = 0; s.onActivity { id = it.navController.currentDestination?.id ?: 0 }; id == R.id.fragment_enum } }
            scenario.onActivity { assertEquals(R.id.fragment_enum, it.navController.currentDestination?.id) }
        }
    }

    @Test
    fun builtRowsAreKeptInTheEventAndReadBackAsTheSameRows() {
        launch().use { scenario ->
            val rows = openMenu(scenario).state.value.rows!!
            idleUntil { AppComponents.eventRepository().event.menuItems.isNotEmpty() }
            val stored = ValueBuffer.menuRows(AppComponents.eventRepository())!!
            assertEquals(rows.map { it::class }, stored.map { it::class })
            assertEquals(rows.map { it.id }, stored.map { it.id })
            assertEquals(listOf("prirero://opennav?{\"nav_id\":\"more\"}"), stored[0].getTarget())
            assertEquals((rows[2] as ItemRow).title, (stored[2] as ItemRow).title)
            assertEquals(rows[2].getTarget(), stored[2].getTarget())
        }
    }

    @Test
    fun replicatedEventDataRebuildsTheMenuFromItsStoredDoc() {
        launch().use { scenario ->
            val viewModel = openMenu(scenario)
            // the event's data changed: its menu doc (stored under the menu's nav id, "" here) now names the row anew
            NavDocStore.instance.setAllNavs(mapOf(
                "" to ObjectMapper().readValue(menu.replace("\"title\":\"More\"", "\"title\":\"Agenda\""), Map::class.java),
                "tabs" to ObjectMapper().readValue(tabs(), Map::class.java), "more" to ObjectMapper().readValue(more, Map::class.java)))
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("event_data_replicated_and_calculated"))
            idleUntil { viewModel.state.value.rows.orEmpty().any { it is ItemRow && it.title == "Agenda" } }

            assertEquals(listOf("Ada Lovelace", "Event", "Agenda", "Sync now"), viewModel.state.value.rows!!.map {
                when (it) { is ProfileRow -> it.title; is HeaderRow -> it.title; is ItemRow -> it.title; is SyncRow -> it.title; else -> "" }
            })
            compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Agenda").assertExists() }.isSuccess }
        }
    }

    @Test
    fun syncRowRefreshesTheEventFromItsNodeAndThenCoolsDown() {
        launch().use { scenario ->
            val viewModel = openMenu(scenario)
            compose.onNodeWithText("Sync now").performScrollTo().performClick()
            // the sync's signal shows in the menu's snackbar, which takes it from the view model's queue
            snackbar("sync.success")

            assertEquals(1, activations())
            assertTrue(viewModel.rowsState.value.isEmpty())
            val sync = viewModel.state.value.rows!!.last() as SyncRow
            assertEquals(DateTimeFormat.forPattern("HH:mm:ss").print(AppComponents.eventUpdateManager().currentTime), sync.lastUpdateDate)
            assertEquals(false, viewModel.state.value.isSyncLoading)

            // a second sync within the event's refresh interval is refused
            compose.onNodeWithText("Sync now").performScrollTo().performClick()
            snackbar("sync.cooldown")
            assertEquals(1, activations())
        }
    }

    /** The sync row's refresh makes the attendee anew (the node answers another person id): the menu keeps its doc's rows. */
    @Test
    fun menuKeepsItsRowsWhenTheSyncMakesTheAttendeeAnew() {
        server.data.put("activations", """{"expo-2026": [{}]}""") // the node has seen the attendee once: it answers p2
        launch().use { scenario ->
            val viewModel = openMenu(scenario)
            compose.onNodeWithText("Sync now").performScrollTo().performClick()
            idleUntil { AppComponents.eventRepository().event.appEIDPID == "expo-2026-p2" && !viewModel.state.value.rows.isNullOrEmpty() }
            assertEquals("expo-2026-p2", AppComponents.eventRepository().event.appEIDPID)
            snackbar("sync.success")
            assertEquals(listOf(ProfileRow::class, HeaderRow::class, ItemRow::class, SyncRow::class), viewModel.state.value.rows!!.map { it::class })
            compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("More").assertExists() }.isSuccess }
        }
    }
}
