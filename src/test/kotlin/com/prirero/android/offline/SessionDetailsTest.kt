/*
 * Opens the agenda in the real activity with its own StubServer and an event saved as active with
 * a stored offline agenda of one day and one session. Wi-Fi is reported so the app starts
 * connected. The offline test makes the node unreachable before launch, taps the first row and
 * expects SessionDetailsFragment to be built from the stored session. The online test keeps the
 * node up, serves the session from the event's agenda/sessions script and expects the row's
 * opennav action to reach the enum screen. Both tests open the agenda through the broadcast
 * opennav function. The After step unpauses the Choreographer and clears the nav docs and the
 * event.
 */
package com.prirero.android.offline

import com.prirero.android.launchApp
import com.prirero.android.shownBars
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ConnectionState
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import com.prirero.android.utils.RenderValues
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.ServiceLocator
import o.Translator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import shared.NavDocStore
import stubs.server.StubServer

/**
 * With the event node unreachable, the agenda reads the event's stored offline agenda, and a tap on a
 * session row opens its details (title, time, speakers) from that stored row; online, a tap runs the row's actions.
 */
@RunWith(RobolectricTestRunner::class)
class SessionDetailsTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * The day's pagination start is 0, which matches the "0" key under agendaSessions holding the
     * one session. The two inline_images titles are what the details screen must list as speakers.
     */
    private val offlineAgenda = """{
        "agendaCalendar": {"days": [{"date": "10 Jan", "day_of_week": "Sat", "pagination_info": {"start": 0}}]},
        "agendaSessions": {"0": [
            {"type": "regular", "id": "ses-1", "title": "Opening keynote", "start": "09:00", "end": "10:00",
             "subtitle": "Hall A", "description": "Welcome", "inline_images": [{"title": "Ada Lovelace"}, {"title": "Alan Turing"}]}
        ]}}"""

    @Before
    fun start() {
        server = StubServer.start()
        // Seeds the node's session for expo-2026 with the event's key and no renewals, before the
        // event is saved.
        server.data.put("sessions", """{"expo-2026":{"authKey":"expo-key","renewals":0}}""")
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
        @Suppress("UNCHECKED_CAST")
        val event = PrireRoEvent(eid = "expo-2026", pid = "p7", appEIDPID = "expo-2026-p7", actCode = "EXPO2026",
            authKey = "expo-key", nodeUrl = server.baseUrl(), isActiveEvent = true,
            offlineAgenda = ObjectMapper().readValue(offlineAgenda, Map::class.java) as Map<String, Any>)
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        // Template values such as {{event.authKey}} in agendaDoc's headers resolve from this
        // event.
        RenderValues.setEvent(event)
    }

    /**
     * Called before launch in the offline test, so the agenda opens already unreachable.
     */
    private fun goOffline() {
        server.data.put("node_info", """{"down": true}""")
        val monitor = ServiceLocator.connectivity()
        monitor.checkServer()
        idleUntil { monitor.observeState().value == ConnectionState.ServerUnreachable }
    }

    private fun launchAgenda(): ActivityScenario<PrireRoActivity> {
        val scenario = launchApp()
        ShadowLooper.idleMainLooper()
        // The offline banner's infinite transition asks for a frame at every frame: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        // Opens the agenda through the same local broadcast the app runs functions from. The
        // test's own idleUntil then lets the screen build.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"agenda"}""")
        )
        return scenario
    }

    private fun firstRow(scenario: ActivityScenario<PrireRoActivity>): View? {
        var row: View? = null
        idleUntil {
            scenario.onActivity { activity ->
                row = all(laidOut(activity)).filterIsInstance<RecyclerView>().filter { (it.adapter as? ConcatAdapter)?.adapters?.first() is AgendaDayRecyclerAdapter }
                    .firstNotNullOfOrNull { it.findViewHolderForAdapterPosition(0)?.itemView }
            }
            row != null
        }
        return row
    }

    /**
     * The flag is written inside onActivity on the main thread and read once that call has
     * returned.
     */
    private fun destinationBecomes(scenario: ActivityScenario<PrireRoActivity>, id: Int) =
        idleUntil { var at = false; scenario.onActivity { at = it.navController.currentDestination?.id == id }; at }

    /**
     * Days and filters come from URLs, and sessions come from the agenda/sessions script with the
     * event's key. The online test drops filters_ds using the map minus operator.
     */
    private val agendaDoc = mapOf("_id" to "agenda", "navtype" to "agenda_nav", "title" to "Agenda",
        "agenda_days_ds" to mapOf("type" to "url", "method" to "GET", "url" to "/agenda/days"),
        "filters_ds" to mapOf("type" to "url", "method" to "GET", "url" to "/agenda/filters"),
        "ds" to mapOf("type" to "js", "js_path" to "agenda/sessions", "headers" to mapOf("X-Auth-Key" to "{{event.authKey}}")))

    @After
    fun stop() {
        ShadowChoreographer.setPaused(false)
        // The nav store and the saved event are app-wide and outlive the activity, so both are
        // cleared for the next test.
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().let { it.deleteEvent(it.currentEvent) } }
        server.close()
        // as OpenedScreenTest: Compose's queued dispatch runs before Robolectric drops the looper's messages
        repeat(5) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
    }

    @Test
    fun offlineAgendaRowOpensTheSessionDetailsFromTheStoredAgenda() {
        goOffline()
        NavDocStore.instance.setAllNavs(mapOf("agenda" to agendaDoc))
        launchAgenda().use { scenario ->
            val row = firstRow(scenario)
            assertTrue("the offline agenda shows the stored session", row != null)
            // In the offline test, the click should open the details and not run the stored row's
            // actions.
            row!!.performClick()
            destinationBecomes(scenario, R.id.fragment_session_details)
            scenario.onActivity { assertEquals(R.id.fragment_session_details, it.navController.currentDestination?.id) }
            var texts = emptyList<String>()
            idleUntil {
                scenario.onActivity { activity ->
                    laidOut(activity)
                    // The details screen is the nav host's primary navigation fragment; the safe
                    // cast gives null while another screen is current.
                    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                    val screen = host.childFragmentManager.primaryNavigationFragment as? SessionDetailsFragment
                    // Reads the unmerged tree with content descriptions included, so each text and
                    // icon label shows up on its own. This includes the back arrow's label.
                    texts = all(screen?.view ?: return@onActivity).filterIsInstance<ViewRootForTest>()
                        .flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }.toList()
                }
                "Alan Turing" in texts
            }
            // The time line is built as start, " - ", end, a bullet, then the subtitle: 09:00 -
            // 10:00 • Hall A.
            assertTrue(texts.toString(), texts.containsAll(listOf("Opening keynote", "09:00 - 10:00 \u2022 Hall A", "Ada Lovelace", "Alan Turing",
                Translator.instance.translate("general.back"))))
            scenario.onActivity { assertEquals(emptyList<String>(), shownBars(it)) } // the screen's own bar (its back arrow) alone
        }
    }

    @Test
    fun onlineAgendaRowRunsItsActionsInstead() {
        // The node's events map gives EXPO2026, the event's actCode, an agenda/sessions script
        // returning the same session plus an opennav action to menu.
        server.data.put("events", """{"EXPO2026": {"eid": "expo-2026", "scripts": {"agenda/sessions": [
            {"type": "regular", "id": "ses-1", "title": "Opening keynote", "start": "09:00", "end": "10:00",
             "actions": [{"method": "opennav", "params": {"nav_id": "menu"}}]}]}}}""")
        NavDocStore.instance.setAllNavs(mapOf("agenda" to agendaDoc - "filters_ds",
            "menu" to mapOf("_id" to "menu", "navtype" to "enum_nav", "title" to "Menu", "headers" to emptyList<Any>(), "elements" to emptyList<Any>())))
        launchAgenda().use { scenario ->
            val row = firstRow(scenario)
            assertTrue("the agenda shows the node's session", row != null)
            row!!.performClick()
            // menu is an enum_nav doc, so its screen is fragment_enum.
            destinationBecomes(scenario, R.id.fragment_enum)
            scenario.onActivity { assertEquals(R.id.fragment_enum, it.navController.currentDestination?.id) }
        }
    }

    /**
     * Waits up to 15 s, advancing the main looper 100 ms and sleeping 20 ms each round. On timeout
     * it returns without failing and leaves the assertion that follows to fail.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Measures and lays out the nav host at 1080x1920 and returns it, so the RecyclerView rows and
     * Compose roots below it are bound and placed.
     */
    private fun laidOut(activity: PrireRoActivity): View = activity.findViewById<View>(R.id.nav_host_fragment).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Walks the nodes depth-first, yielding each node's texts and then its content descriptions
     * before its children.
     */
    private fun texts(node: SemanticsNode): Sequence<String> = sequence {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { yield(it.text) }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { yield(it) }
        node.children.forEach { yieldAll(texts(it)) }
    }

    /**
     * Yields the view and then all its descendants depth-first, parents before children.
     */
    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }
}
